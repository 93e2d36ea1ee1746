package com.zenderel.android.screenshotit.activities;

import unnamed.PositionChangeListener;

/**
 * Forwards the line width chosen in ColorWidthDialog unchanged to the crop view, with no range
 * check.
 */
final class CropPositionChangeListener implements PositionChangeListener {

	final Crop crop;
	
	CropPositionChangeListener(Crop crop) {
		this.crop = crop;
	}
	
	@Override
	public final void onPositionChanged(int width) {
		crop.cropView.setStrokeSize(width);
	}
}
