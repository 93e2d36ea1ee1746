/*
 * Holds a RotatableBitmap and a reset flag until run, then hands both unchanged to the view's
 * setBitmap; running it twice applies the same bitmap twice.
 */
package com.zenderel.android.screenshotit.views;

import unnamed.RotatableBitmap;

/**
 * Applies a bitmap that was set before the view was laid out.
 */
final class PendingBitmapTask implements Runnable {
	final ImageViewTouchBase view;
	private final RotatableBitmap bitmap;
	private final boolean reset;

	PendingBitmapTask(ImageViewTouchBase view, RotatableBitmap bitmap, boolean reset) {
		this.view = view;
		this.bitmap = bitmap;
		this.reset = reset;
	}

	@Override
	public final void run() {
		view.setBitmap(bitmap, reset);
	}
}
