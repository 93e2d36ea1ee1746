/*
 * Provides file helpers and a probe that picks how screenshots get captured. findNewestFile sorts
 * a folder with LastModifiedComparator and takes the first entry. copyFile and writeStreamToFile
 * copy bytes, the latter feeding copyAssetToFile, while zipDirectory recurses through a folder
 * into one shared ZipOutputStream. detectScreenshotMethod runs shell commands one after another,
 * judging each from its stderr text and the size of a tmp file, then falls back to package-manager
 * lookups through isActivityAvailable and isServiceAvailable. It records the first success in the
 * static AppConstants.captureMethod, and a later probe runs only after every earlier one has
 * failed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.widget.Toast;

import com.android.vending.licensing.w;
import com.zenderel.android.screenshotit.services.ScreenShotService;
import com.edwardkimd.android.screenshotitfull.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ScreenshotHelper 
{
	/**
	 * Size in bytes of the copy buffers in zipDirectory and writeStreamToFile; each call allocates
	 * its own array, so concurrent calls share no buffer.
	 */
	private static int bufferSize = 16384;

	/**
	 * Returns null when listFiles gives null (path is not a directory or cannot be read) or when
	 * the folder is empty; subfolders are sorted along with plain files.
	 */
	public static File findNewestFile(String folderPath)
	{
		File folder = new File(folderPath);
		File[] files = folder.listFiles();
		
		File result = null;
		
		if (files != null &&
				files.length != 0) {
			// Example: for entries whose w.lastModified values are 5, 9 and 7, the sort yields 9,
			// 7, 5, so index 0 holds the entry with 9.
			Arrays.sort(files, new LastModifiedComparator());
			result = files[0];
		}
		return result;
	}
	
	/**
	 * FileOutputStream truncates any existing dst, and transferFrom writes from position 0, asking
	 * for inChannel.size() bytes.
	 */
	public static void copyFile(File src, File dst)
			throws IOException {
		if (!dst.exists()) {
			dst.createNewFile();
		}
		
		FileChannel inChannel = null, outChannel = null;
		
		try {
			inChannel = new FileInputStream(src).getChannel();
			outChannel = new FileOutputStream(dst).getChannel();
		
			outChannel.transferFrom(inChannel, 0, inChannel.size());
		} finally {
			// Each channel is closed on its own in finally, so one opened before a failure is
			// still released.
			if(inChannel != null) {
				inChannel.close();
			}
			
			if(outChannel != null) {
				outChannel.close();
			}
		}
	}
	
	/**
	 * Walks dirName depth first; directories get no entry of their own and are recursed into with
	 * the same stream. Any exception, including a null name list for a missing folder, ends this
	 * level's loop quietly, and entries already written stay in zos.
	 */
	public static void zipDirectory(String dirName, ZipOutputStream zos) {
		try {
			File f = new File(dirName);
			String fileNames[] = f.list();
			byte[] buffer = new byte[bufferSize];

			for (int i = 0; i != fileNames.length; ++i) {
				File file = new File(f, fileNames[i]);

				if (!file.isDirectory()) {
					FileInputStream fis = new FileInputStream(file);
					// Entry names are File.getPath results built from dirName, so a relative
					// dirName gives relative entry names and an absolute one keeps its leading
					// path.
					ZipEntry entry = new ZipEntry(file.getPath());
					zos.putNextEntry(entry);

					int len;

					// read returns -1 at end of file; each chunk of up to bufferSize bytes goes
					// into the current entry, which the next putNextEntry call closes.
					while ((len = fis.read(buffer)) != -1) {
						zos.write(buffer, 0, len);
					}

					fis.close();
				} else {
					// A failure inside the subfolder is caught by that recursive call, so this
					// loop goes on with the next name.
					zipDirectory(file.getPath(), zos);
				}
			}
		} catch (Exception e) {
		}
	}

    /**
     * Tries capture methods in a fixed order and stores the first that works in
     * AppConstants.captureMethod: 1 fb0 read, 3 fbread, 4 fbtool, 5 adbd, 6 screenshot process, 7
     * screencapture service, 8 mysketcher activity, 9 lge capture activity, 10 screencap, 11
     * screenshot2. Returns false only when every probe fails.
     */
    public static boolean detectScreenshotMethod(Context context) {
		// The same process, stream and reader variables are reused by every shell probe and reset
		// to null before each one starts.
		DataOutputStream os = null;
		InputStream es = null;
		BufferedReader bfrr = null;
		Process process = null;
		String line;
			
		// result carries the current probe's outcome; methodFound turns false only in the final
		// branch, after the last probe fails.
		boolean result = true;
		boolean methodFound = true;
		
		try {
			// Each shell probe starts a plain sh, writes one command and then exit to its stdin,
			// and reads stderr to judge the outcome.
			process = Runtime.getRuntime().exec("sh");
			
			try {
				os = new DataOutputStream(process.getOutputStream());
				
				// The framebuffer data is discarded; here only a permission error in stderr counts
				// as failure.
				os.writeBytes("cat /dev/graphics/fb0 > /dev/null\n");
			    
			    os.flush();
			    	
				os.writeBytes("exit\n");
			    os.flush();
			    	
				es = process.getErrorStream();
				bfrr = new BufferedReader(new InputStreamReader(es));
				
				result = true;
				
					
				// readLine blocks until sh closes stderr after running exit; any line containing
				// "denied", matched case-insensitively (for example "Permission denied"), marks
				// the probe failed.
				while ((line = bfrr.readLine()) != null) {
					if(line.toLowerCase().contains("denied")) {
						result = false;
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (es != null) {
					es.close();
				}

				if (os != null) {
					os.close();
				}
				
				if (bfrr != null) {
					bfrr.close();
				}
			}
			
			// An exception from exec or waitFor is caught below and counts as failure, so the next
			// probe is tried.
			process.waitFor();
		} catch (Exception e) {
			result = false;
		}
		
		if (result) {
			AppConstants.captureMethod = 1;
		} else /* fb0 fails */ {
			try {
				// Deleting tmp first keeps a file left by an earlier run from passing the size
				// check.
				File tmp = new File("/data/data/com.example.android.screenshotitfull/tmp");
				tmp.delete();
			
				process = Runtime.getRuntime().exec("sh");
				os = null;
				es = null;
				bfrr = null;
				result = true;
				
				try {
					os = new DataOutputStream(process.getOutputStream());
					
					os.writeBytes("fbread > /data/data/com.example.android.screenshotitfull/tmp\n");
				    os.flush();
				    	
					os.writeBytes("exit\n");
				    os.flush();
				    	
					es = process.getErrorStream();
					bfrr = new BufferedReader(new InputStreamReader(es));
					
					result = true;
						
					while ((line = bfrr.readLine()) != null) {
						// Besides "denied", a "not found" line also fails the probe, and so does a
						// w.length(tmp) of 0 after the command ends.
						if(line.toLowerCase().contains("denied") || 
								line.toLowerCase().contains("not found")) {
							result = false;
						}
					}
					
					if(w.length(tmp) == 0) {
						result = false;
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (es != null) {
						es.close();
					}

					if (os != null) {
						os.close();
					}
					
					if (bfrr != null) {
						bfrr.close();
					}
				}
				
				process.waitFor();
			} catch (Exception e) {
				result = false;
			}
			
			if(result) {
				AppConstants.captureMethod = 3;
			} else /* fbread fails */ {
				// Same shape as the fbread probe, with fbtool writing into the freshly deleted tmp
				// file.
				try {
					File tmp = new File("/data/data/com.example.android.screenshotitfull/tmp");
					tmp.delete();
				
					process = Runtime.getRuntime().exec("sh");
					os = null;
					es = null;
					bfrr = null;
					result = true;
					
					try {
						os = new DataOutputStream(process.getOutputStream());
						
						os.writeBytes("fbtool > /data/data/com.example.android.screenshotitfull/tmp\n");
					    os.flush();
					    	
						os.writeBytes("exit\n");
					    os.flush();
					    	
						es = process.getErrorStream();
						bfrr = new BufferedReader(new InputStreamReader(es));
						
						result = true;
							
						while ((line = bfrr.readLine()) != null) {
							if(line.toLowerCase().contains("denied") || 
									line.toLowerCase().contains("not found")) {
								result = false;
							}
						}
						
						if(w.length(tmp) == 0) {
							result = false;
						}
					}
					catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (es != null) {
							es.close();
						}

						if (os != null) {
							os.close();
						}
						
						if (bfrr != null) {
							bfrr.close();
						}
					}
					
					process.waitFor();
				} catch (Exception e) {
					result = false;
				}
				
				if (result) {
					AppConstants.captureMethod = 4;
				} else /* fbtool fails as well */ {
					boolean tryAdbd;
					
					try {
						tryAdbd = true;
						
						// Method 5 needs adbd reported running and a port other than "-1"; any
						// exception from either ScreenShotService call rules it out.
						boolean enabled = ScreenShotService.isAdbdRunning("sh");
						String port = ScreenShotService.getAdbPort("sh");						
						
						if (!enabled || port.equals("-1")) {
							tryAdbd = false;
						}
					} catch (Exception e) {
						tryAdbd = false;
					}
					
					if (tryAdbd) {
						AppConstants.captureMethod = 5;
					} else {
						boolean useScreenshotProcess = false;
						
						try {
							// An exception while checking counts as the process not running, so
							// the lookups below are tried.
							useScreenshotProcess = ScreenShotService.isScreenshotProcessRunning("sh");
						} catch (Exception e) {
							useScreenshotProcess = false;
						}
						
						if (useScreenshotProcess) {
							AppConstants.captureMethod = 6;
						} else {
							boolean deviceSupportsSCS = false;
							
							try {
								// These lookups start no shell; they only ask the PackageManager
								// whether the named component exists on the device.
								deviceSupportsSCS = isServiceAvailable(context, "android.intent.action.MAIN", 
										"com.sec.android.app.screencapture", 
										"com.sec.android.app.screencapture.ScreenCaptureService");
							} catch (Exception e) {
								deviceSupportsSCS = false;
							}
							
							if (deviceSupportsSCS) {
								AppConstants.captureMethod = 7;
							} else {
								boolean deviceSupportsHTCQ = false;
								
								try {
									deviceSupportsHTCQ = isActivityAvailable(context, "android.intent.action.MAIN", 
											"com.htc.mysketcher", 
											"com.htc.mysketcher.FlashActivity");
								} catch (Exception e) {
									deviceSupportsHTCQ = false;
								}
								
								if (deviceSupportsHTCQ) {
									AppConstants.captureMethod = 8;
								} else {
									boolean deviceSupportsLGE = false;
									
									try {
										deviceSupportsLGE = isActivityAvailable(context, "android.intent.action.MAIN", 
												"com.lge.util", 
												"com.lge.util.ScreencaptureActivity");
									} catch (Exception e) {
										deviceSupportsLGE = false;
									}
									
									if (deviceSupportsLGE) {
										AppConstants.captureMethod = 9;
									} else {
										// Shown only after every lookup-based method is
										// unavailable, just before the last two shell probes run.
										Toast toast = Toast.makeText(context, R.string.setting_up_filesystem, Toast.LENGTH_SHORT);                                
									    toast.setGravity(Gravity.CENTER, 0, 0);                                                 
										toast.show();
										
										try {
											File tmp = new File("/data/data/com.example.android.screenshotitfull/tmp");
											tmp.delete();
										
											process = Runtime.getRuntime().exec("sh");
											os = null;
											es = null;
											bfrr = null;
											result = true;
											
											try {
												os = new DataOutputStream(process.getOutputStream());
												
												// screencap -p writes an image to tmp; success needs
												// stderr free of "denied" and "not found" and a
												// nonzero w.length(tmp).
												os.writeBytes("screencap -p /data/data/com.example.android.screenshotitfull/tmp\n");
											    os.flush();
											    	
												os.writeBytes("exit\n");
											    os.flush();
											    	
												es = process.getErrorStream();
												bfrr = new BufferedReader(new InputStreamReader(es));
												
												result = true;
													
												while ((line = bfrr.readLine()) != null) {
													if(line.toLowerCase().contains("denied") || 
															line.toLowerCase().contains("not found")) {
														result = false;
													}
												}
												
												if(w.length(tmp) == 0) {
													result = false;
												}
											}
											catch (Exception e) {
												e.printStackTrace();
											} finally {
												if (es != null) {
													es.close();
												}

												if (os != null) {
													os.close();
												}
												
												if (bfrr != null) {
													bfrr.close();
												}
											}
											
											process.waitFor();
										} catch (Exception e) {
											result = false;
										}
										
										if (result) {
											AppConstants.captureMethod = 10;
										} else /* screencap fails as well */ {
											try {
												// This probe checks a tmp file inside the temp
												// subfolder, not the tmp file the earlier probes
												// used.
												File tmp = new File("/data/data/com.example.android.screenshotitfull/temp/tmp");
												tmp.delete();
											
												process = Runtime.getRuntime().exec("sh");
												os = null;
												es = null;
												bfrr = null;
												result = true;
												
												try {
													os = new DataOutputStream(process.getOutputStream());
													
													// Runs the screenshot2 binary from the app data
													// folder with "-f tmp"; its stderr lines are printed
													// rather than checked, so success rests only on
													// w.length of the temp/tmp file.
													os.writeBytes("/data/data/com.example.android.screenshotitfull/screenshot2" +
															" -f" + " tmp" + "\n");
													os.flush();
													
													os.writeBytes("exit\n");
												    os.flush();
												    	
													es = process.getErrorStream();
													bfrr = new BufferedReader(new InputStreamReader(es));
													
													result = true;
														
													while ((line = bfrr.readLine()) != null) {
														System.out.println(line);
													}
													
													if(w.length(tmp) == 0) {
														result = false;
													}
												}
												catch (Exception e) {
													e.printStackTrace();
												} finally {
													if (es != null) {
														es.close();
													}

													if (os != null) {
														os.close();
													}
													
													if (bfrr != null) {
														bfrr.close();
													}
												}
												
												process.waitFor();
											} catch (Exception e) {
												result = false;
											}
											
											if (result) {
												AppConstants.captureMethod = 11;
											} else {
												// AppConstants.captureMethod keeps its previous value in
												// this branch.
												methodFound = false;
												
												// none of the above methods work!
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	
		// True whenever any probe set captureMethod, since methodFound starts true.
		return methodFound;
	}
	
	/**
	 * Returns true at once when filename already exists, so an existing file is never overwritten;
	 * otherwise copies the asset through writeStreamToFile and returns false if opening, copying
	 * or closing fails.
	 */
	public static boolean copyAssetToFile(Context ctx, String assetFilename, String filename) {
		boolean result = true;
		BufferedInputStream bfri = null;
		File f = new File(filename);
	
		if(f.exists()) {
			return result;
		}
		
		try {
			bfri = new BufferedInputStream(ctx.getAssets().open(assetFilename));
			result = writeStreamToFile(bfri, filename);
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		}
		
		// Closing runs even after a failed copy, and a close error also turns the result false.
		if (bfri != null) {
			try {
				bfri.close();
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		
		return result;
	}
	
	/**
	 * Builds an explicit intent for packageName and pointToClass with the given action and reports
	 * whether any activity resolves under MATCH_DEFAULT_ONLY; an empty result gives false.
	 */
	public static boolean isActivityAvailable(Context context, String actAction,
										String packageName, String pointToClass) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(actAction);
		
	    intent = intent.setClassName(packageName, pointToClass);
		List list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY); 
		return list.size() > 0;
	}
	
	/**
	 * Creates or truncates filename, then copies until read returns a count of 0 or less; returns
	 * false on any exception, in which case the file may hold a partial copy.
	 */
	private static boolean writeStreamToFile(BufferedInputStream bfri, String filename) {
		boolean result = true;
		int len;
		FileOutputStream os = null;
		
		try {
		    os = new FileOutputStream(filename);
		        
		    byte[] buff = new byte[bufferSize];
		        
		    while((len = bfri.read(buff)) > 0) {
	   		    os.write(buff, 0, len);
		    }

		    os.flush();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}

		if (os != null) {
			try {
				os.close();
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		
		return result;
	}
	
	/**
	 * Same check as isActivityAvailable, but it queries services; detectScreenshotMethod uses it
	 * for the screen-capture service probe.
	 */
	public static boolean isServiceAvailable(Context context, String actAction,
										String packageName, String pointToClass) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(actAction);
		
	    intent = intent.setClassName(packageName, pointToClass);
		List list = packageManager.queryIntentServices(intent, PackageManager.MATCH_DEFAULT_ONLY); 
		return list.size() > 0;
	}
}
