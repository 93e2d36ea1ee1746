/*
 * Dialog button handler that clears the "ask_feedback" flag and then opens the app's store details
 * page through a market: view intent.
 */
package com.zenderel.android.screenshotit.activities;

import android.content.DialogInterface;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

final class FeedbackYesListener implements DialogInterface.OnClickListener
{

    FeedbackYesListener( ScreenShotIt screenShotIt )
    {
        this.screenShotIt = screenShotIt;
    }

    @Override
    public final void onClick( DialogInterface dialogInterface, int i )
    {
        SharedPreferences.Editor editor = screenShotIt.preferenceManager.getSharedPreferences().edit();

        // The flag is cleared before the launch, so the prompt stays off even if the store cannot
        // be opened.
        editor.putBoolean( "ask_feedback", false );
        editor.commit();

        Intent launchIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=com.example.android.screenshotitfull" ) );

        // Without an installed store app, startActivity throws ActivityNotFoundException, which is
        // caught and ignored.
        try
        {
            screenShotIt.startActivity( launchIntent );
        }
        catch ( ActivityNotFoundException e )
        {
            // No store app is installed: nothing to open.
        }
    }

    final ScreenShotIt screenShotIt;
}
