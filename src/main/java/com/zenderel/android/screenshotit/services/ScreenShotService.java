package com.zenderel.android.screenshotit.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.vending.licensing.w;
import com.edwardkimd.android.screenshotitfull.R;
import com.zenderel.android.screenshotit.activities.Crop;
import com.zenderel.android.screenshotit.activities.ScreenShotCountdown;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import unnamed.AppConstants;
import unnamed.FramebufferClient;
import unnamed.RawImage;
import unnamed.ScreenshotHelper;
import unnamed.ShakeDetector;

/**
 * The capture service. takeScreenshot hides the floating button, waits the delay, then captures
 * the screen by the method in AppConstants.captureMethod and opens the image in Crop. It also runs
 * the shake detector and the ongoing notification that the settings turn on.
 */
public class ScreenShotService extends Service {
	static final String CAPTURE_FINISHED = "screenshot_it_capture_finished";
	private static final int NOTIFICATION_ID = 1;

	SharedPreferences preferences;
	MediaPlayer clickSound;
	ButtonServiceConnection buttonConnection;
	ServiceConnection serviceConnection;
	final Handler handler = new Handler(Looper.getMainLooper());
	private final IBinder binder = new ScreenShotBinder(this);
	private ServiceStopReceiver stopReceiver;
	private ShakeDetector shakeDetector;
	private boolean notificationShown;
	private int delaySeconds;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		preferences = getSharedPreferences("screen_shot_it_preferences", MODE_PRIVATE);
		clickSound = MediaPlayer.create(this, R.raw.click);
		stopReceiver = new ServiceStopReceiver(this);
		registerReceiver(stopReceiver, new IntentFilter(CAPTURE_FINISHED));
		setShakeEnabled(preferences.getBoolean("shake_enabled", false));
		delaySeconds = Integer.parseInt(preferences.getString("delay", "5"));
		refreshNotification(preferences.getBoolean("show_notification", false));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(stopReceiver);
		setShakeEnabled(false);
		refreshNotification(false);
		if (clickSound != null) {
			clickSound.release();
		}
		super.onDestroy();
	}

	void clearButtonConnection() {
		buttonConnection = null;
	}

	void clearServiceConnection() {
		serviceConnection = null;
	}

	/**
	 * What the shell prints for the command; the shell is started, given the command and exit.
	 */
	private static String runShell(String shell, String command) throws Exception {
		Process process = Runtime.getRuntime().exec(shell);
		DataOutputStream os = new DataOutputStream(process.getOutputStream());
		os.writeBytes(command + "\n");
		os.writeBytes("exit\n");
		os.flush();
		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		StringBuilder output = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			output.append(line).append('\n');
		}
		reader.close();
		os.close();
		process.waitFor();
		return output.toString();
	}

	public static boolean isAdbdRunning(String shell) throws Exception {
		return runShell(shell, "ps").contains("adbd");
	}

	/**
	 * adbd's TCP port, or "-1" when none is set.
	 */
	public static String getAdbPort(String shell) throws Exception {
		String port = runShell(shell, "getprop service.adb.tcp.port").trim();
		return port.length() == 0 ? "-1" : port;
	}

	public static boolean isScreenshotProcessRunning(String shell) throws Exception {
		return runShell(shell, "ps").contains("capture_agent");
	}

	/**
	 * Binds the floating button (the capture unhides or stops it afterwards), then captures once the
	 * delay is over.
	 */
	public void takeScreenshot(int delayMs) {
		buttonConnection = new ButtonServiceConnection();
		bindService(new Intent(this, ScreenShotButtonService.class), buttonConnection, Context.BIND_AUTO_CREATE);
		handler.postDelayed(new CaptureTask(this), delayMs);
	}

	/**
	 * Runs on the main thread when the delay is over. The vendor methods hand over to the vendor's
	 * own capture; the others capture on a worker thread and come back to captureFinished.
	 */
	final void capture() {
		if (clickSound != null) {
			new RecorderRestartThread(this).start();
		}
		if (AppConstants.captureMethod == 0) {
			ScreenshotHelper.detectScreenshotMethod(this);
		}
		switch (AppConstants.captureMethod) {
			case 7:
				serviceConnection = new VendorServiceConnection();
				bindService(new Intent("android.intent.action.MAIN").setClassName("com.sec.android.app.screencapture",
						"com.sec.android.app.screencapture.ScreenCaptureService"), serviceConnection, Context.BIND_AUTO_CREATE);
				handler.postDelayed(new UnbindServiceTask(this), 5000);
				sendBroadcast(new Intent(CAPTURE_FINISHED).setPackage(getPackageName()));
				break;
			case 8:
				startVendorActivity("com.htc.mysketcher", "com.htc.mysketcher.FlashActivity");
				break;
			case 9:
				startVendorActivity("com.lge.util", "com.lge.util.ScreencaptureActivity");
				break;
			default:
				final DisplayMetrics metrics = new DisplayMetrics();
				((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
				new Thread() {
					@Override
					public void run() {
						final String path = captureToFile(AppConstants.captureMethod, metrics.widthPixels, metrics.heightPixels);
						handler.post(new Runnable() {
							@Override
							public void run() {
								captureFinished(path);
							}
						});
					}
				}.start();
		}
	}

	private void startVendorActivity(String packageName, String className) {
		startActivity(new Intent("android.intent.action.MAIN").setClassName(packageName, className)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		sendBroadcast(new Intent(CAPTURE_FINISHED).setPackage(getPackageName()));
	}

	/**
	 * Captures by the method and writes the image into the data directory; null when it fails.
	 */
	static String captureToFile(int method, int width, int height) {
		String bmp = AppConstants.dataDir + "screenshot.bmp";
		String png = AppConstants.dataDir + "screenshot.png";
		try {
			RawImage image;
			switch (method) {
				case 1:
				case 3:
				case 4:
					String dump = AppConstants.dataDir + "fb.raw";
					String command = method == 1 ? "cat /dev/graphics/fb0" : method == 3 ? "fbread" : "fbtool";
					runShell("sh", command + " > " + dump);
					image = rawDump(new File(dump), width, height);
					break;
				case 5:
					image = FramebufferClient.readFromAdbd(Integer.parseInt(getAdbPort("sh")));
					break;
				case 6:
					image = FramebufferClient.readFromAgent();
					break;
				case 10:
				case 11:
					new File(png).delete();
					runShell("sh", (method == 10 ? "screencap -p " : AppConstants.dataDir + "screenshot2 -f ") + png);
					return w.length(new File(png)) > 0 ? png : null;
				default:
					return null;
			}
			if (image == null) {
				return null;
			}
			image.writeToFile(bmp);
			return bmp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A raw framebuffer dump at the display's size: 32 bits a pixel (RGBA) when it holds four bytes
	 * a pixel or more, 16 (RGB 565) when it holds two; the first frame is taken.
	 */
	private static RawImage rawDump(File dump, int width, int height) throws Exception {
		int bytesPerPixel = (int) (w.length(dump) / ((long) width * height));
		if (bytesPerPixel < 2) {
			return null;
		}
		RawImage image = new RawImage();
		image.width = width;
		image.height = height;
		image.pixelData = new byte[width * height * (bytesPerPixel >= 4 ? 4 : 2)];
		FileInputStream in = new FileInputStream(dump);
		try {
			new DataInputStream(in).readFully(image.pixelData);
		} finally {
			in.close();
		}
		if (bytesPerPixel >= 4) {
			image.bitsPerPixel = 32;
			image.redBits = image.greenBits = image.blueBits = image.alphaBits = 8;
			image.greenShift = 8;
			image.blueShift = 16;
			image.alphaShift = 24;
		} else {
			image.bitsPerPixel = 16;
			image.redShift = 11;
			image.redBits = 5;
			image.greenShift = 5;
			image.greenBits = 6;
			image.blueBits = 5;
		}
		return image;
	}

	/**
	 * Opens the captured image in Crop, or tells of the failure; then the button is given back.
	 */
	final void captureFinished(String path) {
		if (path != null) {
			Intent crop = new Intent(this, Crop.class);
			crop.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			crop.putExtra("image_path", path);
			startActivity(crop);
		} else {
			Toast toast = Toast.makeText(this, R.string.capture_failed, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		sendBroadcast(new Intent(CAPTURE_FINISHED).setPackage(getPackageName()));
	}

	public void setShakeEnabled(boolean enabled) {
		if (enabled && shakeDetector == null) {
			shakeDetector = new ShakeDetector(this, preferences.getInt("shake_sensitivity", 50));
			shakeDetector.setOnShakeListener(new ShakeScreenshotListener(this));
			try {
				shakeDetector.start();
			} catch (UnsupportedOperationException e) {
				shakeDetector = null;
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
			}
		} else if (!enabled && shakeDetector != null) {
			shakeDetector.stop();
			shakeDetector = null;
		}
	}

	public void setShakeThreshold(int sensitivity) {
		if (shakeDetector != null) {
			shakeDetector.setSensitivity(sensitivity);
		}
	}

	/**
	 * Shows or removes the ongoing notification that opens the countdown.
	 */
	public void refreshNotification(boolean show) {
		notificationShown = show;
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (!show) {
			manager.cancel(NOTIFICATION_ID);
			return;
		}
		Intent countdown = new Intent(this, ScreenShotCountdown.class);
		countdown.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent content = PendingIntent.getActivity(this, 0, countdown, 0);
		Notification.Builder builder = new Notification.Builder(this);
		builder.setSmallIcon(android.R.drawable.ic_menu_camera)
				.setContentTitle(getString(R.string.capture_notification_title))
				.setContentText(getString(R.string.capture_notification_text, delaySeconds))
				.setContentIntent(content)
				.setOngoing(true);
		manager.notify(NOTIFICATION_ID, builder.build());
	}

	/**
	 * The delay shown in the notification's text.
	 */
	public void notifyWithDelay(int delay) {
		delaySeconds = delay;
		if (notificationShown) {
			refreshNotification(true);
		}
	}

	/**
	 * Holds the binding to a vendor's capture service until UnbindServiceTask ends it.
	 */
	private static final class VendorServiceConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	}
}
