/*
 * Preference change handler that casts the new value to Integer, sends it to the service
 * connection as the shake threshold, and accepts the change.
 */
package com.zenderel.android.screenshotit.activities;

import android.preference.Preference;

final class OpacityChangeListener implements Preference.OnPreferenceChangeListener
{

    OpacityChangeListener( ScreenShotIt screenShotIt )
    {
        this.screenShotIt = screenShotIt;
    }

    @Override
    public final boolean onPreferenceChange( Preference preference, Object newValue )
    {
        screenShotIt.screenShotServiceConnection.setShakeThreshold( (Integer) newValue );

        return true;
    }

    final ScreenShotIt screenShotIt;
}
