/*
 * Dialog button handler that closes the crop activity with a custom exit transition.
 */
package com.zenderel.android.screenshotit.activities;

import android.content.DialogInterface;

import unnamed.CompatUtils;

final class CropExitClickListener implements DialogInterface.OnClickListener {

	final Crop crop;
	
	CropExitClickListener(Crop crop) {
		this.crop = crop;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		crop.finish();
		// Runs after finish so that the closing activity gets the helper's transition.
		CompatUtils.overridePendingTransition(crop);
    }
}
