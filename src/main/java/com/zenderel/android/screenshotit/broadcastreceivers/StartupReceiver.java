/*
 * When a broadcast arrives, starts the screenshot service, but only once the first run is over and
 * storage can be prepared.
 */
package com.zenderel.android.screenshotit.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenderel.android.screenshotit.activities.ScreenShotIt;
import com.zenderel.android.screenshotit.services.ScreenShotService;

public class StartupReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// first_run defaults to true, so nothing starts until that flag is stored as false.
		SharedPreferences prefs = context.getSharedPreferences("screen_shot_it_preferences", Context.MODE_PRIVATE);
		boolean firstRun = prefs.getBoolean("first_run", true);
		
		if (!firstRun)  {
			// If storage cannot be prepared, the service is not started and nothing is reported; a
			// later broadcast runs the same check again.
			if (ScreenShotIt.prepareStorage(context)) {
				Intent startService = new Intent(context, ScreenShotService.class);
				context.startService(startService);
			}
		}
	}
}
