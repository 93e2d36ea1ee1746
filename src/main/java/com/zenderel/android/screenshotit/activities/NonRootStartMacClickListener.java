/*
 * Button handler that starts the Mac setup activity for a result under request code 1.
 */
package com.zenderel.android.screenshotit.activities;

import android.content.Intent;
import android.view.View;

final class NonRootStartMacClickListener implements View.OnClickListener {
	
	final NonRootMethod method;
	
	NonRootStartMacClickListener(NonRootMethod method) {
		this.method = method;
	}

	@Override
	public final void onClick(View v) {
    	Intent intent = new Intent(method, NonRootMacMethod.class);
    	// The Windows setup launcher also uses request code 1, so the result handler cannot tell
    	// the two apart by code.
    	method.startActivityForResult(intent, 1);
    }
}
