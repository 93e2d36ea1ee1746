/*
 * Button handler that finishes the third tutorial screen without setting a result, so the caller
 * gets no result data.
 */
package com.zenderel.android.screenshotit.activities;

import android.view.View;

final class Tutorial3CloseListener implements View.OnClickListener
{

    Tutorial3CloseListener( Tutorial3 tutorial3 )
    {
        this.tutorial3 = tutorial3;
    }

    @Override
    public final void onClick( View view )
    {
        tutorial3.finish();
    }

    final Tutorial3 tutorial3;
}
