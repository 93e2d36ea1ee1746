package com.zenderel.android.screenshotit.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's store page.
 */
final class Tutorial3ReviewListener implements View.OnClickListener
{

    Tutorial3ReviewListener( Tutorial3 tutorial3 )
    {
        this.tutorial3 = tutorial3;
    }

    @Override
    public final void onClick( View view )
    {
        Intent launchIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=com.example.android.screenshotitfull" ) );

        try
        {
            tutorial3.startActivity( launchIntent );
        }
        catch ( ActivityNotFoundException e )
        {
            // No store app is installed: nothing to open.
        }
    }

    final Tutorial3 tutorial3;
}
