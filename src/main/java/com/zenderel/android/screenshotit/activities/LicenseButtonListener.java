/*
 * Button handler in the license dialog. Through its owning click listener, it passes the typed key
 * to showMessage on the settings activity.
 */
package com.zenderel.android.screenshotit.activities;

import android.view.View;
import android.widget.EditText;

final class LicenseButtonListener implements View.OnClickListener
{

    LicenseButtonListener( LicenseDialogClickListener owner, EditText text )
    {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void onClick( View view )
    {
        // The text is read at click time, so the latest edit is what gets used.
        owner.screenShotIt.showMessage( text.getText().toString() );
    }

    final LicenseDialogClickListener owner;
    private final EditText text;
}
