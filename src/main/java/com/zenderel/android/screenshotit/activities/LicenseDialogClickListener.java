/*
 * Preference click handler that builds a license request dialog with no title and shows it. It
 * stores the dialog in the activity's loadingDialog field and wires the dialog's button to a
 * LicenseButtonListener that holds the key field.
 */
package com.zenderel.android.screenshotit.activities;

import android.app.Dialog;
import android.preference.Preference;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.edwardkimd.android.screenshotitfull.R;

final class LicenseDialogClickListener implements Preference.OnPreferenceClickListener
{

    LicenseDialogClickListener( ScreenShotIt screenShotIt )
    {
        this.screenShotIt = screenShotIt;
    }

    @Override
    public final boolean onPreferenceClick( Preference preference )
    {
        // Each click creates a new dialog and replaces any earlier one in loadingDialog.
        screenShotIt.loadingDialog = new Dialog( screenShotIt );

        // requestWindowFeature must come before setContentView; otherwise the framework throws.
        screenShotIt.loadingDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        screenShotIt.loadingDialog.setContentView( R.layout.license_request );

        EditText text = (EditText) screenShotIt.loadingDialog.findViewById( R.id.license_key_text );
        Button button = (Button) screenShotIt.loadingDialog.findViewById( R.id.license_button );

        button.setOnClickListener( new LicenseButtonListener( this, text ) );
        screenShotIt.loadingDialog.show();

        return true;
    }

    final ScreenShotIt screenShotIt;
}
