/*
 * Done button handler that returns RESULT_OK with "tutorial_finished" true to the screen that
 * started this one, then finishes. On a first run it also shows a centred tip toast for a long
 * duration.
 */
package com.zenderel.android.screenshotit.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.edwardkimd.android.screenshotitfull.R;

final class Tutorial3DoneListener implements View.OnClickListener
{

    Tutorial3DoneListener( Tutorial3 tutorial3 )
    {
        this.tutorial3 = tutorial3;
    }

    @Override
    public final void onClick( View view )
    {
        Bundle bundle = new Bundle();

        bundle.putBoolean( "tutorial_finished", true );

        Intent tutorialResult = new Intent();

        tutorialResult.putExtras( bundle );
        // setResult must come before finish so the result reaches the caller.
        tutorial3.setResult( Activity.RESULT_OK, tutorialResult );
        tutorial3.finish();

        // A toast is not tied to the finishing activity, so showing it after finish still displays
        // it.
        if ( tutorial3.firstRun )
        {
            Toast tip = Toast.makeText( tutorial3, R.string.tip_search_button, Toast.LENGTH_LONG );

            tip.setGravity( Gravity.CENTER, 0, 0 );
            tip.show();
        }
    }

    final Tutorial3 tutorial3;
}
