/*
 * Runnable that unbinds the service's stored serviceConnection and clears it; thanks to the null
 * check, a later run does nothing.
 */
package com.zenderel.android.screenshotit.services;

final class UnbindServiceTask implements Runnable {
  final ScreenShotService service;

  UnbindServiceTask(ScreenShotService service) {
    this.service = service;
  }

  @Override
  public final void run() {
    synchronized (this) {
      if (service.serviceConnection != null) {
        service.unbindService(service.serviceConnection);
        service.clearServiceConnection();
      }
    }
  }
}
