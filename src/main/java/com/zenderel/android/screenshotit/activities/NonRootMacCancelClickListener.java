/*
 * Button handler that closes the Mac setup activity and sets no result of its own.
 */
package com.zenderel.android.screenshotit.activities;

import android.view.View;

final class NonRootMacCancelClickListener implements View.OnClickListener {

	final NonRootMacMethod method;
	
	NonRootMacCancelClickListener(NonRootMacMethod method) {
		this.method = method;
	}
	
	@Override
	public final void onClick(View v) {
		method.finish();
	}
}
