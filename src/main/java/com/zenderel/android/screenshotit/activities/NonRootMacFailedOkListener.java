/*
 * OK handler for the failed Mac setup alert; its body is empty, so the setup activity stays open
 * after the alert closes.
 */
package com.zenderel.android.screenshotit.activities;

import android.content.DialogInterface;

final class NonRootMacFailedOkListener implements DialogInterface.OnClickListener {

	final NonRootMacTestClickListener owner;
	
	NonRootMacFailedOkListener(NonRootMacTestClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
	}
}
