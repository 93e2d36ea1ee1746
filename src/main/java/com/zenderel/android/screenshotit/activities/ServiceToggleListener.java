/*
 * Preference click handler that toggles ScreenShotButtonService. If the service is running, it
 * stops it and refreshes the toggle title. Otherwise it starts the service and finishes the
 * settings activity.
 */
package com.zenderel.android.screenshotit.activities;

import android.content.Intent;
import android.preference.Preference;

import com.zenderel.android.screenshotit.services.ScreenShotButtonService;

final class ServiceToggleListener implements Preference.OnPreferenceClickListener
{

    ServiceToggleListener( ScreenShotIt screenShotIt )
    {
        this.screenShotIt = screenShotIt;
    }

    @Override
    public final boolean onPreferenceClick( Preference preference )
    {
        if ( screenShotIt.isButtonServiceRunning() )
        {
            screenShotIt.stopService( new Intent( screenShotIt, ScreenShotButtonService.class ) );
            // The title is refreshed only when stopping. When starting, the activity finishes, so
            // there is no screen left to update.
            screenShotIt.updateToggleButtonTitle();
        }
        else
        {
            screenShotIt.startService( new Intent( screenShotIt, ScreenShotButtonService.class ) );
            screenShotIt.finish();
        }

        return true;
    }

    final ScreenShotIt screenShotIt;
}
