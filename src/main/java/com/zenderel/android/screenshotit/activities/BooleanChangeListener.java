/*
 * Preference change handler that passes the new on/off value to the screenshot service connection
 * so it refreshes the notification, then accepts the change.
 */
package com.zenderel.android.screenshotit.activities;

import android.preference.Preference;

final class BooleanChangeListener implements Preference.OnPreferenceChangeListener
{

    BooleanChangeListener( ScreenShotIt screenShotIt )
    {
        this.screenShotIt = screenShotIt;
    }

    @Override
    public final boolean onPreferenceChange( Preference preference, Object newValue )
    {
        // The value is compared with Boolean true, so any non-Boolean value counts as false.
        screenShotIt.screenShotServiceConnection.refreshNotification( newValue.equals( Boolean.valueOf( true ) ) );

        return true;
    }

    final ScreenShotIt screenShotIt;
}
