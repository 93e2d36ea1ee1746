/*
 * Dialog button handler that clears the "ask_other_apps" flag, just as the No handler does, and
 * then opens a store search through a market: view intent.
 */
package com.zenderel.android.screenshotit.activities;

import android.content.DialogInterface;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

final class AskOtherAppsYesListener implements DialogInterface.OnClickListener
{

    AskOtherAppsYesListener( ScreenShotIt screenShotIt )
    {
        this.screenShotIt = screenShotIt;
    }

    @Override
    public final void onClick( DialogInterface dialogInterface, int i )
    {
        SharedPreferences.Editor prefsEditor = screenShotIt.preferenceManager.getSharedPreferences().edit();

        // The flag is cleared before the launch, so the prompt stays off even when no store app
        // can take the intent.
        prefsEditor.putBoolean( "ask_other_apps", false );
        prefsEditor.commit();

        Intent launchIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( "market://search?q=pub:Sample%20Developer" ) );

        // startActivity throws ActivityNotFoundException when nothing handles market: URIs. The
        // exception is caught so the click ends quietly.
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
