/*
 * Button handler that finishes the first tutorial screen, returning to whatever started it.
 */
package com.zenderel.android.screenshotit.activities;

import android.view.View;

final class Tutorial1CloseListener implements View.OnClickListener
{

    Tutorial1CloseListener( Tutorial1 tutorial1 )
    {
        this.tutorial1 = tutorial1;
    }

    @Override
    public final void onClick( View view )
    {
        tutorial1.finish();
    }

    final Tutorial1 tutorial1;
}
