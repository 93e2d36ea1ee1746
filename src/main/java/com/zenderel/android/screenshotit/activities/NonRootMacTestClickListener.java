package com.zenderel.android.screenshotit.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenderel.android.screenshotit.services.ScreenShotService;
import com.edwardkimd.android.screenshotitfull.R;

import unnamed.AppConstants;

/**
 * Runs both capture checks off the main thread behind a spinner, records which one passed, then
 * either returns success or shows a failure alert.
 */
final class NonRootMacTestClickListener implements View.OnClickListener {

	final NonRootMacMethod method;
	
	NonRootMacTestClickListener(NonRootMacMethod method) {
		this.method = method;
	}
	
    @Override
    public final void onClick(View v) {
		final ProgressDialog progress = new ProgressDialog(method);
		progress.setTitle(method.getResources().getString(R.string.testing));
		progress.setMessage(method.getResources().getString(R.string.testing_message));
		progress.setIndeterminate(true);
		progress.setCancelable(false);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.show();

		// The checks run shell commands, so they run off the main thread while the spinner shows,
		// and the result is handled back on it.
		new Thread() {
			@Override
			public void run() {
				boolean adbdWorks = false;
				boolean screenshotProcessWorks = false;
		
				try {
					// A port of "-1" counts as unavailable even when the daemon is running; any exception
					// leaves adbdWorks false.
					boolean isRunning = ScreenShotService.isAdbdRunning("sh");
			    	String adbPort = ScreenShotService.getAdbPort("sh");
        	
					if (isRunning && !adbPort.equals("-1")) {
						adbdWorks = true;
					}
        	
				} catch (Exception e) {
				}
		
				try {
			        // Any exception here leaves screenshotProcessWorks false.
			        screenshotProcessWorks = ScreenShotService.isScreenshotProcessRunning("sh");
			
				} catch (Exception e) {
				}
		
				// remember which of the two capture methods is available
				if (adbdWorks) {
					// The first check wins when both pass; when neither passes, captureMethod keeps its
					// earlier value.
					AppConstants.captureMethod = 5;
				} else if (screenshotProcessWorks) {
					AppConstants.captureMethod = 6;
				}
				final boolean failed = !adbdWorks && !screenshotProcessWorks;

				method.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progress.dismiss();
		
						// The alert cannot be cancelled, and its OK only closes the alert, so the setup screen
						// stays open for another try.
						if (failed) {
							AlertDialog.Builder builder = new AlertDialog.Builder(method);
							builder.setTitle(R.string.setup_failed);
							builder.setMessage(R.string.setup_failed_message_mac);
							builder.setIcon(android.R.drawable.ic_dialog_alert);
							builder.setCancelable(false);
							builder.setNegativeButton(method.getResources().getString(R.string.ok), new NonRootMacFailedOkListener(NonRootMacTestClickListener.this));
							builder.show();
						} else {
							// RESULT_OK with setup_finished set to true tells the caller of startActivityForResult
							// that setup succeeded.
							Bundle extras = new Bundle();
					    	extras.putBoolean("setup_finished", true);
					    	Intent intentPass = new Intent();
					    	intentPass.putExtras(extras);
							method.setResult(Activity.RESULT_OK, intentPass);
							method.finish();
						}
					}
				});
			}
		}.start();
    }
}
