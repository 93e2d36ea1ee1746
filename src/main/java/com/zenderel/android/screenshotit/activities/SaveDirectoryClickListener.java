/*
 * Preference click handler that opens a dialog with no title for editing the save directory. It
 * shows the external storage root as the fixed prefix. The edit field is filled with the stored
 * "save_directory_path" or a default. Save is wired to SaveDirectoryConfirmListener and Cancel to
 * DismissDialogListener, and both are handed this same dialog so either can close it.
 */
package com.zenderel.android.screenshotit.activities;

import android.app.Dialog;
import android.os.Environment;
import android.preference.Preference;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.edwardkimd.android.screenshotitfull.R;

final class SaveDirectoryClickListener implements Preference.OnPreferenceClickListener
{

    SaveDirectoryClickListener( ScreenShotIt screenShotIt )
    {
        this.screenShotIt = screenShotIt;
    }

    @Override
    public final boolean onPreferenceClick( Preference preference )
    {
        Dialog dialog = new Dialog( screenShotIt );

        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        // The layout must be set before the findViewById calls below, or they find no views to
        // cast.
        dialog.setContentView( R.layout.save_directory );
        ( (TextView) dialog.findViewById( R.id.external_location_text ) )
                .setText( Environment.getExternalStorageDirectory().getAbsolutePath() );

        EditText editText = (EditText) dialog.findViewById( R.id.save_directory_text );

        // The stored path is relative to the storage root shown above; the confirm listener joins
        // the two when checking.
        editText.setText( screenShotIt.preferenceManager.getSharedPreferences()
                .getString( "save_directory_path", "/data/com.example.android.screenshotitfull/screenshots/" ) );
        Button saveButton = (Button) dialog.findViewById( R.id.save_button );
        Button cancelButton = (Button) dialog.findViewById( R.id.cancel_button );

        saveButton.setOnClickListener( new SaveDirectoryConfirmListener( this, editText, dialog ) );
        cancelButton.setOnClickListener( new DismissDialogListener( this, dialog ) );
        dialog.show();

        // Returning true marks the preference click as handled.
        return true;
    }

    final ScreenShotIt screenShotIt;
}
