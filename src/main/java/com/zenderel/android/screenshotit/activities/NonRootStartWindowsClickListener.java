/*
 * Button handler that starts the Windows setup activity for a result, using request code 1.
 */
package com.zenderel.android.screenshotit.activities;

import android.content.Intent;
import android.view.View;

final class NonRootStartWindowsClickListener implements View.OnClickListener {

	final NonRootMethod method;
	
	NonRootStartWindowsClickListener(NonRootMethod method) {
		this.method = method;
	}
	
    @Override
    public final void onClick(View v) {
    	Intent intent = new Intent(method, NonRootWindowsMethod.class);
    	// The setup activity returns RESULT_OK with "setup_finished" set to true when one of its
    	// capture checks passes.
    	method.startActivityForResult(intent, 1);
    }
}
