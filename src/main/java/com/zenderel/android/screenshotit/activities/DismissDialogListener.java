/*
 * Cancel button handler for the save-directory dialog. It only dismisses the dialog; no preference
 * is written, so the typed path is dropped and the stored one stays.
 */
package com.zenderel.android.screenshotit.activities;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener
{

    DismissDialogListener( SaveDirectoryClickListener saveDirectoryClickListener, Dialog dialog )
    {
        this.owner = saveDirectoryClickListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick( View view )
    {
        dialog.dismiss();
    }

    final SaveDirectoryClickListener owner;
    private final Dialog dialog;
}
