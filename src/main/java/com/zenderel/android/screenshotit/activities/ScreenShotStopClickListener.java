/*
 * Dialog handler that stops the background screenshot service and then closes the main activity.
 */
package com.zenderel.android.screenshotit.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenderel.android.screenshotit.services.ScreenShotService;

final class ScreenShotStopClickListener implements DialogInterface.OnClickListener {

	final ScreenShotIt activity;
	
	ScreenShotStopClickListener(ScreenShotIt activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int item) {
		
		final Intent i = new Intent(activity, ScreenShotService.class);
		// The intent names only the service class, so it matches the running service; if none
		// runs, stopService returns false without error.
		activity.stopService(i);
		activity.finish();
	}
}
