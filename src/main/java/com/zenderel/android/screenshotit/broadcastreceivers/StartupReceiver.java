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
		
		// Mode 0 is MODE_PRIVATE; first_run defaults to true, so nothing starts until that flag is
		// stored as false.
		SharedPreferences scale_prefs = context.getSharedPreferences("screen_shot_it_preferences", 0);
		boolean mFirstRun = scale_prefs.getBoolean("first_run", true);
		
		if (!mFirstRun)  {
			// The service starts only when storage preparation reports success.
			if (ScreenShotIt.prepareStorage(context)) {
				Intent startService = new Intent(context, ScreenShotService.class);
				context.startService(startService);
			}
		}
	}
}
