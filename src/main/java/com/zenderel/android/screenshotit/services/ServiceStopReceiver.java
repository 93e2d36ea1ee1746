/*
 * Detaches the screenshot service from the overlay button service when its broadcast arrives. A
 * button set to stay on screen is made visible again and keeps running; otherwise the button
 * service is stopped. With no connection held, the broadcast does nothing.
 */
package com.zenderel.android.screenshotit.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ServiceStopReceiver extends BroadcastReceiver {
  final ScreenShotService service;

  ServiceStopReceiver(ScreenShotService service) {
    this.service = service;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    if (service.buttonConnection != null) {
      if (service.preferences.getBoolean("stick_overlay_button", false)) {
        // So we don't kill the button service if it's stuck
        service.buttonConnection.setButtonHidden(false);
      } else {
        service.stopService(new Intent(service, ScreenShotButtonService.class));
      }
      // unbindService needs the connection object, so the reference is cleared only after
      // unbinding.
      service.unbindService(service.buttonConnection);
      service.clearButtonConnection();
    }
  }
}
