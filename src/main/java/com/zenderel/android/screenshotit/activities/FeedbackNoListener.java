/*
 * Dialog button handler that turns off the feedback prompt by committing false under
 * "ask_feedback". From then on that flag reads as declined.
 */
package com.zenderel.android.screenshotit.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class FeedbackNoListener implements DialogInterface.OnClickListener
{

    FeedbackNoListener( ScreenShotIt screenShotIt )
    {
        this.screenShotIt = screenShotIt;
    }

    @Override
    public final void onClick( DialogInterface dialogInterface, int i )
    {
        SharedPreferences.Editor prefsEditor = screenShotIt.preferenceManager.getSharedPreferences().edit();

        prefsEditor.putBoolean( "ask_feedback", false );
        prefsEditor.commit();
    }

    final ScreenShotIt screenShotIt;
}
