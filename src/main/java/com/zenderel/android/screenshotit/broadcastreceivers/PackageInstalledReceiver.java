/*
 * Broadcast receiver with an empty handler, so each broadcast it gets is ignored.
 */
package com.zenderel.android.screenshotit.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageInstalledReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
