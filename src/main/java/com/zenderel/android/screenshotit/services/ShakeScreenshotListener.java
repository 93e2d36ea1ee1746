/*
 * On each shake, asks the service for a screenshot delayed by the "delay" preference.
 */
package com.zenderel.android.screenshotit.services;

import unnamed.ShakeListener;

/**
 * A shake takes a screenshot after the delay of the settings.
 */
final class ShakeScreenshotListener implements ShakeListener {
	final ScreenShotService service;

	ShakeScreenshotListener(ScreenShotService service) {
		this.service = service;
	}

	@Override
	public final void onShake() {
		// The default text "5" becomes 5000, and text that is not an integer makes parseInt throw
		// NumberFormatException.
		service.takeScreenshot(Integer.parseInt(service.preferences.getString("delay", "5")) * 1000);
	}
}
