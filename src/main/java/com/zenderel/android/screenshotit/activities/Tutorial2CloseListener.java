/*
 * Button handler that finishes the second tutorial screen, returning to the screen below it.
 */
package com.zenderel.android.screenshotit.activities;

import android.view.View;

final class Tutorial2CloseListener implements View.OnClickListener
{

    Tutorial2CloseListener( Tutorial2 tutorial2 )
    {
        this.tutorial2 = tutorial2;
    }

    @Override
    public final void onClick( View view )
    {
        tutorial2.finish();
    }

    final Tutorial2 tutorial2;
}
