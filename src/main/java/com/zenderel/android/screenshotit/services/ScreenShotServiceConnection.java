/*
 * Client side of the binding to the screenshot service: onServiceConnected takes the service from
 * the ScreenShotBinder and onServiceDisconnected drops it. Each public method passes its argument
 * unchanged to the matching method on the service, so the delay, shake and notification values are
 * interpreted there, not here.
 */
package com.zenderel.android.screenshotit.services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Forwards the settings screen's and the countdown's calls to the bound screenshot service. All
 * calls are dropped while unbound.
 */
public final class ScreenShotServiceConnection implements ServiceConnection {
  private ScreenShotService service;

  public final void takeScreenShot(int delayMs) {
    if (service != null) {
      service.takeScreenshot(delayMs);
    }
  }

  public final void refreshNotification(boolean show) {
    if (service != null) {
      service.refreshNotification(show);
    }
  }

  public final void notifyWithDelay(int delay) {
    if (service != null) {
      service.notifyWithDelay(delay);
    }
  }

  public final void setShakeEnabled(boolean enabled) {
    if (service != null) {
      service.setShakeEnabled(enabled);
    }
  }
  public final void setShakeThreshold(int sensitivity) {
    if (service != null) {
      service.setShakeThreshold(sensitivity);
    }
  }

  @Override
  public final void onServiceConnected(ComponentName className, IBinder binder) {
    // The cast holds only for the binder from ScreenShotService, a ScreenShotBinder, received in
    // the same process.
    service = ((ScreenShotBinder) binder).getService();
  }

  @Override
  public final void onServiceDisconnected(ComponentName className) {
    service = null;
  }
}
