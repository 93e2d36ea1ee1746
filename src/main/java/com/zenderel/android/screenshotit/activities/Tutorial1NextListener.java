/*
 * Button handler that opens the second tutorial screen for a result. It passes "first_run" true
 * only when this screen was itself opened as a first run.
 */
package com.zenderel.android.screenshotit.activities;

import android.content.Intent;
import android.view.View;

final class Tutorial1NextListener implements View.OnClickListener
{

    Tutorial1NextListener( Tutorial1 tutorial1 )
    {
        this.tutorial1 = tutorial1;
    }

    @Override
    public final void onClick( View view )
    {
        Intent tutorial2Intent = new Intent( tutorial1, Tutorial2.class );

        // When firstRun is false the extra is left out, and a missing boolean extra reads as
        // false.
        if ( tutorial1.firstRun )
        {
            tutorial2Intent.putExtra( "first_run", true );
        }

        tutorial1.startActivityForResult( tutorial2Intent, 0 );
    }

    final Tutorial1 tutorial1;
}
