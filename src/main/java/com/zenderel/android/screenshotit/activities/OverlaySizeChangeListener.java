/*
 * Preference change handler that parses the new value's string form as an integer for each of its
 * two calls, then returns true so the preference keeps the value.
 */
package com.zenderel.android.screenshotit.activities;

import android.preference.Preference;

/**
 * Sends a new delay to the service and the summary.
 */
final class OverlaySizeChangeListener implements Preference.OnPreferenceChangeListener
{

    OverlaySizeChangeListener( ScreenShotIt screenShotIt )
    {
        this.screenShotIt = screenShotIt;
    }

    @Override
    public final boolean onPreferenceChange( Preference preference, Object newValue )
    {
        screenShotIt.screenShotServiceConnection.notifyWithDelay( Integer.parseInt( newValue.toString() ) );
        // Both calls get the same number. For example, "5" yields 5 for notifyWithDelay and for
        // updateDelaySummary.
        screenShotIt.updateDelaySummary( Integer.parseInt( newValue.toString() ) );

        return true;
    }

    final ScreenShotIt screenShotIt;
}
