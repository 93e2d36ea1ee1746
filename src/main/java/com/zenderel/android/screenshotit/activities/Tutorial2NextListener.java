/*
 * Button handler that opens the third tutorial screen for a result. It passes "first_run" true
 * only when this screen itself came in as a first run.
 */
package com.zenderel.android.screenshotit.activities;

import android.content.Intent;
import android.view.View;

final class Tutorial2NextListener implements View.OnClickListener
{

    Tutorial2NextListener( Tutorial2 tutorial2 )
    {
        this.tutorial2 = tutorial2;
    }

    @Override
    public final void onClick( View view )
    {
        Intent tutorial3Intent = new Intent( tutorial2, Tutorial3.class );

        // Leaving the extra out has the same effect as false, because a missing boolean extra
        // reads as false.
        if ( tutorial2.firstRun )
        {
            tutorial3Intent.putExtra( "first_run", true );
        }

        tutorial2.startActivityForResult( tutorial3Intent, 0 );
    }

    final Tutorial2 tutorial2;
}
