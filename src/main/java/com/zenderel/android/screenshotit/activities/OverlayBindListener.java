/*
 * Preference change handler that binds the activity to ScreenShotButtonService through a fresh
 * ButtonServiceConnection, then accepts the change.
 */
package com.zenderel.android.screenshotit.activities;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

import com.zenderel.android.screenshotit.services.ButtonServiceConnection;
import com.zenderel.android.screenshotit.services.ScreenShotButtonService;

final class OverlayBindListener implements Preference.OnPreferenceChangeListener
{

    OverlayBindListener( ScreenShotIt screenShotIt )
    {
        this.screenShotIt = screenShotIt;
    }

    @Override
    public final boolean onPreferenceChange( Preference preference, Object newValue )
    {
        // The connection is kept on the activity so OverlayServiceReceiver can later use and
        // unbind it. Each change replaces the connection held before.
        screenShotIt.buttonServiceConnection = new ButtonServiceConnection();

        Intent badgeOverlayServiceIntent = new Intent( screenShotIt, ScreenShotButtonService.class );

        // BIND_AUTO_CREATE creates the service if it is not already running.
        screenShotIt.bindService( badgeOverlayServiceIntent, screenShotIt.buttonServiceConnection, Context.BIND_AUTO_CREATE );

        return true;
    }

    final ScreenShotIt screenShotIt;
}
