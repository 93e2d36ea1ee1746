/*
 * Preference click handler that starts the first tutorial screen and reports the click as handled.
 */
package com.zenderel.android.screenshotit.activities;

import android.content.Intent;
import android.preference.Preference;

import unnamed.AppConstants;

final class TutorialOpenClickListener implements Preference.OnPreferenceClickListener
{

    TutorialOpenClickListener( ScreenShotIt screenShotIt )
    {
        this.screenShotIt = screenShotIt;
    }

    @Override
    public final boolean onPreferenceClick( Preference preference )
    {
        Intent tutorialIntent = new Intent( screenShotIt, Tutorial1.class );

        // Tutorial1 receives AppConstants.captureMethod under the key "method".
        tutorialIntent.putExtra( "method", AppConstants.captureMethod );

        // The tutorial is started without asking for a result, so this activity gets nothing back
        // when the tutorial ends.
        screenShotIt.startActivity( tutorialIntent );

        return true;
    }

    final ScreenShotIt screenShotIt;
}
