/*
 * Dialog button handler with an empty body, so a click changes nothing and any dismissal is left
 * to the dialog itself.
 */
package com.zenderel.android.screenshotit.activities;

import android.content.DialogInterface;

final class CropNoOpClickListener implements DialogInterface.OnClickListener {

	final Crop crop;
	
	CropNoOpClickListener(Crop crop) {
		this.crop = crop;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
