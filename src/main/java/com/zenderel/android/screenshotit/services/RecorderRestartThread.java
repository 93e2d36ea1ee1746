/*
 * Worker thread that restarts the screenshot service's click sound by stopping, preparing and
 * starting it again, off the caller's thread; any failure is printed and swallowed.
 */
package com.zenderel.android.screenshotit.services;

final class RecorderRestartThread extends Thread {
  final ScreenShotService service;

  RecorderRestartThread(ScreenShotService service) {
    this.service = service;
  }

  @Override
  public final void run() {
    try {
      service.clickSound.stop();
      service.clickSound.prepare();
      service.clickSound.start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
