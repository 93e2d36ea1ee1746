/*
 * On a broadcast, hides the countdown's floating button and unbinds its service, and does nothing
 * when no button connection is held.
 */
package com.zenderel.android.screenshotit.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CountdownFinishedReceiver extends BroadcastReceiver {

	final ScreenShotCountdown countdown;
	
	CountdownFinishedReceiver(ScreenShotCountdown countdown) {
		super();
		this.countdown = countdown;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (countdown.buttonServiceConnection != null) {
			// The button is hidden before unbinding so the connection has it first.
			countdown.buttonServiceConnection.setButtonHidden(true);
			countdown.unbindService(countdown.buttonServiceConnection);
			
			// Runs only after the unbind and only when a connection existed, so the activity
			// learns of the unbind here.
			countdown.onButtonServiceUnbound();
		}
	}
}
