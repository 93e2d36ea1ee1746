package com.zenderel.android.screenshotit.activities;

import unnamed.SizeChangeListener;

/**
 * Forwards each size value unchanged to the crop view, with no range check.
 */
final class CropSizeChangeListener implements SizeChangeListener {

	final Crop crop;
	
	CropSizeChangeListener(Crop crop) {
		this.crop = crop;
	}
	
	@Override
	public final void onSizeChanged(int i) {
		crop.cropView.setSize(i);
	} 
}
