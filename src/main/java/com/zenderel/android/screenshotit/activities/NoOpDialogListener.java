/*
 * Dialog button handler whose onClick body is empty, so choosing that button triggers nothing in
 * this class.
 */
package com.zenderel.android.screenshotit.activities;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener
{

    NoOpDialogListener( ScreenShotIt screenShotIt )
    {
        this.screenShotIt = screenShotIt;
    }

    @Override
    public final void onClick( DialogInterface dialogInterface, int i )
    {

    }

    final ScreenShotIt screenShotIt;
}
