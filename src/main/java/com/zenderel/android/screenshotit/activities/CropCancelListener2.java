/*
 * Closes the crop activity when its dialog is cancelled, for example by the back key.
 */
package com.zenderel.android.screenshotit.activities;

import android.content.DialogInterface;

final class CropCancelListener2 implements DialogInterface.OnCancelListener {

	final Crop crop;
	
	CropCancelListener2(Crop crop) {
		this.crop = crop;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		crop.finish();
	}
}
