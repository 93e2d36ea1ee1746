/*
 * Button handler that closes the Windows setup activity and sets no result of its own.
 */
package com.zenderel.android.screenshotit.activities;

import android.view.View;

final class NonRootWindowsCancelClickListener implements View.OnClickListener {

	final NonRootWindowsMethod method;
	
	NonRootWindowsCancelClickListener(NonRootWindowsMethod method) {
		this.method = method;
	}
	
	@Override
	public final void onClick(View v) {
		method.finish();
	}
}
