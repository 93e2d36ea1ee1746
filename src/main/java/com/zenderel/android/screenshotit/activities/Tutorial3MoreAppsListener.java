package com.zenderel.android.screenshotit.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a store search for the developer's other apps.
 */
final class Tutorial3MoreAppsListener implements View.OnClickListener
{

    Tutorial3MoreAppsListener( Tutorial3 tutorial3 )
    {
        this.tutorial3 = tutorial3;
    }

    @Override
    public final void onClick( View view )
    {
        Intent launchIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( "market://search?q=pub:Sample%20Developer" ) );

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
