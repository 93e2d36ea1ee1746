package com.zenderel.android.screenshotit.activities;

import unnamed.SizeChangeListener;

/**
 * Forwards the colour chosen in ColorWidthDialog unchanged to the crop view, with no range check.
 */
final class CropSizeChangeListener implements SizeChangeListener {

	final Crop crop;
	
	CropSizeChangeListener(Crop crop) {
		this.crop = crop;
	}
	
	@Override
	public final void onSizeChanged(int color) {
		crop.cropView.setPaintColor(color);
	} 
}
