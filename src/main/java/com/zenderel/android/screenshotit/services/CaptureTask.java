package com.zenderel.android.screenshotit.services;

/**
 * Posted by takeScreenshot to run the capture once the delay is over.
 */
final class CaptureTask implements Runnable {
	final ScreenShotService service;

	CaptureTask(ScreenShotService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		service.capture();
	}
}
