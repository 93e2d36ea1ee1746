package com.zenderel.android.screenshotit.services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Each forwarder calls the service method in its body, whatever its own name. For example,
 * setButtonSize runs takeScreenshot and setFrameRate runs setShakeThreshold. All calls are dropped
 * while unbound.
 */
public final class ScreenShotServiceConnection implements ServiceConnection {
  private ScreenShotService service;

  public final void setButtonSize(int size) {
    if (service != null) {
      service.takeScreenshot(size);
    }
  }

  public final void setButtonHidden(boolean hidden) {
    if (service != null) {
      service.refreshNotification(hidden);
    }
  }

  public final void setCountdown(int time) {
    if (service != null) {
      service.notifyWithDelay(time);
    }
  }

  public final void setStickyOverlay(boolean hidden) {
    if (service != null) {
      service.setShakeEnabled(hidden);
    }
  }
  public final void setFrameRate(int frameRate) {
    if (service != null) {
      service.setShakeThreshold(frameRate);
    }
  }

  @Override
  public final void onServiceConnected(ComponentName className, IBinder binder) {
    // The cast assumes a same-process ScreenShotBinder.
    service = ((ScreenShotBinder) binder).getService();
  }

  @Override
  public final void onServiceDisconnected(ComponentName className) {
    service = null;
  }
}
