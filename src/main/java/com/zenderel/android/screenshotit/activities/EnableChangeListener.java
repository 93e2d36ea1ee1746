/*
 * Preference change handler that enables the shake sensitivity setting only while the new value is
 * true. It also tells the service connection to switch shake detection on or off to match.
 */
package com.zenderel.android.screenshotit.activities;

import android.preference.Preference;

final class EnableChangeListener implements Preference.OnPreferenceChangeListener
{

    EnableChangeListener( ScreenShotIt screenShotIt )
    {
        this.screenShotIt = screenShotIt;
    }

    @Override
    public final boolean onPreferenceChange( Preference preference, Object newValue )
    {
        screenShotIt.shakeSensitivity.setEnabled( newValue.equals( true ) );
        screenShotIt.screenShotServiceConnection.setShakeEnabled( newValue.equals( Boolean.valueOf( true ) ) );

        return true;
    }

    final ScreenShotIt screenShotIt;
}
