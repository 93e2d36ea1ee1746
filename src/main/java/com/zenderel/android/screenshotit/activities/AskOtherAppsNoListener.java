/*
 * Dialog button handler that turns off the other-apps prompt by committing false under
 * "ask_other_apps" in the activity's shared preferences. Any later check of that flag then reads
 * it as declined.
 */
package com.zenderel.android.screenshotit.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class AskOtherAppsNoListener implements DialogInterface.OnClickListener
{

    AskOtherAppsNoListener( ScreenShotIt screenShotIt )
    {
        this.screenShotIt = screenShotIt;
    }

    @Override
    public final void onClick( DialogInterface dialogInterface, int i )
    {
        SharedPreferences.Editor prefsEditor = screenShotIt.preferenceManager.getSharedPreferences().edit();

        prefsEditor.putBoolean( "ask_other_apps", false );
        prefsEditor.commit();
    }

    final ScreenShotIt screenShotIt;
}
