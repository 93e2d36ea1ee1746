/*
 * Preference change handler that passes the new value's string form to updateFormatSummary. It
 * returns true so the preference keeps the new value.
 */
package com.zenderel.android.screenshotit.activities;

import android.preference.Preference;

final class PrefValueChangeListener implements Preference.OnPreferenceChangeListener
{

    PrefValueChangeListener( ScreenShotIt screenShotIt )
    {
        this.screenShotIt = screenShotIt;
    }

    @Override
    public final boolean onPreferenceChange( Preference preference, Object newValue )
    {
        screenShotIt.updateFormatSummary( newValue.toString() );

        return true;
    }

    final ScreenShotIt screenShotIt;
}
