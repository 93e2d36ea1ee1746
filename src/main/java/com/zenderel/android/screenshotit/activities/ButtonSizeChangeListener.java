/*
 * Preference change handler that parses the new value as an integer, hands it to
 * updateRotationSummary, and returns true so the preference keeps it.
 */
package com.zenderel.android.screenshotit.activities;

import android.preference.Preference;

final class ButtonSizeChangeListener implements Preference.OnPreferenceChangeListener
{

    ButtonSizeChangeListener( ScreenShotIt screenShotIt )
    {
        this.screenShotIt = screenShotIt;
    }

    @Override
    public final boolean onPreferenceChange( Preference preference, Object newValue )
    {
        // newValue arrives as an Object, so it goes through toString before parsing.
        screenShotIt.updateRotationSummary( Integer.parseInt( newValue.toString() ) );

        return true;
    }

    final ScreenShotIt screenShotIt;
}
