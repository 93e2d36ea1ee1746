/*
 * Broadcast receiver that acts only while a button-service connection is held. It sends that
 * connection the stored "overlay_button_size" (50 if unset), unbinds it and clears the field.
 */
package com.zenderel.android.screenshotit.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class OverlayServiceReceiver extends BroadcastReceiver
{

    OverlayServiceReceiver( ScreenShotIt screenShotIt )
    {
        this.screenShotIt = screenShotIt;
    }

    @Override
    public final void onReceive( Context context, Intent intent )
    {
        int badgeSize;

        // The field is cleared after unbinding, so a second broadcast does nothing.
        if ( screenShotIt.buttonServiceConnection != null )
        {
            badgeSize = screenShotIt.preferenceManager.getSharedPreferences().getInt( "overlay_button_size", 50 );

            screenShotIt.buttonServiceConnection.setButtonSize( badgeSize );
            screenShotIt.unbindService( screenShotIt.buttonServiceConnection );

            // Clearing the field prevents unbinding the same connection twice, which unbindService
            // rejects with an exception.
            screenShotIt.buttonServiceConnection = null;
        }
    }

    final ScreenShotIt screenShotIt;
}
