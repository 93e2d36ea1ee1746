/*
 * Background thread that pauses 200 ms, then hands the countdown's delay to its screenshot service
 * connection.
 */
package com.zenderel.android.screenshotit.activities;

final class CountdownDelayThread extends Thread {
	
	private final int seconds;
	final ScreenShotCountdown countdown;

	CountdownDelayThread(ScreenShotCountdown countdown, int seconds) {
		super();
		this.countdown = countdown;
		this.seconds = seconds;
	}
	
	@Override
	public final void run() {
		try {
			sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Seconds become milliseconds here, so 5 gives 5000; an interrupted sleep still reaches
		// this call.
		countdown.screenShotServiceConnection.takeScreenShot(seconds * 1000);
	}
}
