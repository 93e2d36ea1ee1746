/*
 * Client side of the binding to the overlay button service. When the bind completes it takes the
 * service from the ButtonBinder, keeps it until disconnect, and forwards size and visibility
 * changes to it. While no service is held both setters do nothing, so calls made before the bind
 * finishes are lost rather than queued.
 */
package com.zenderel.android.screenshotit.services;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ButtonServiceConnection implements ServiceConnection {
  private ScreenShotButtonService service;

  public final void setButtonSize(int size) {
    if (service != null) {
      service.setButtonSize(size);
    }
  }

  public final void setButtonHidden(boolean hidden) {
    if (service != null) {
      service.setButtonHidden(hidden);
    }
  }

  @Override
  public final void onServiceConnected(ComponentName className, IBinder binder) {
    // The cast holds only for the binder made by ScreenShotButtonService.onBind, which is a
    // ButtonBinder.
    service = ((ButtonBinder) binder).getService();
    // Sent through the service only after the reference is stored, so the setters already work
    // when this action is broadcast.
    Intent intent = new Intent("screenshot_it_button_service_bound");
    service.sendBroadcast(intent);
  }

  @Override
  public final void onServiceDisconnected(ComponentName className) {
    service = null;
  }
}
