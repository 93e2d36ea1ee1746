/*
 * Binder returned to clients of the screenshot service; a caller in the same process casts it and
 * calls getService to reach the service object.
 */
package com.zenderel.android.screenshotit.services;

import android.os.Binder;

public final class ScreenShotBinder extends Binder {
  final ScreenShotService service;

  public ScreenShotBinder(ScreenShotService service) {
    this.service = service;
  }

  final ScreenShotService getService() {
    return service;
  }
}
