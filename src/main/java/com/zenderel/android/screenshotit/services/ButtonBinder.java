/*
 * Binder that the button service returns from onBind, so a client bound in the same process can
 * cast it and reach the service object.
 */
package com.zenderel.android.screenshotit.services;

import android.os.Binder;

public final class ButtonBinder extends Binder {
  final ScreenShotButtonService service;

  public ButtonBinder(ScreenShotButtonService service) {
    this.service = service;
  }

  final ScreenShotButtonService getService() {
    return service;
  }
}
