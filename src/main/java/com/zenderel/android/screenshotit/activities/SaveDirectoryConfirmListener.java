/*
 * Save button handler for the save-directory dialog. It normalizes the typed path, appends it to
 * the external storage root, and creates the directory if it is missing. If that fails, it shows
 * an alert and keeps the old setting. Otherwise it stores the relative path and refreshes the
 * summary.
 */
package com.zenderel.android.screenshotit.activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.edwardkimd.android.screenshotitfull.R;

import java.io.File;

final class SaveDirectoryConfirmListener implements View.OnClickListener
{

    SaveDirectoryConfirmListener( SaveDirectoryClickListener saveDirectoryClickListener,
                                  EditText editText, Dialog dialog )
    {
        this.owner = saveDirectoryClickListener;
        this.text = editText;
        this.dialog = dialog;
    }

    @Override
    public final void onClick( View view )
    {
        // Only this normalized relative path is stored; the storage root is joined just for the
        // existence check.
        String path = ScreenShotIt.normalizeSavePath( text.getText().toString() );
        File checkDir = new File( Environment.getExternalStorageDirectory().getAbsolutePath() + path );

        // exists() short-circuits, so mkdirs runs only for a missing directory. A false result
        // from mkdirs means it could not be created.
        if ( !checkDir.exists() && !checkDir.mkdirs() )
        {
            owner.screenShotIt.showAlert(
                    owner.screenShotIt.getString( R.string.invalid_save_directory ),
                    owner.screenShotIt.getString( R.string.invalid_save_directory_message ) );
        }
        else
        {
            SharedPreferences.Editor sharedPreferencesEditor = owner.screenShotIt.preferenceManager.getSharedPreferences().edit();

            sharedPreferencesEditor.putString( "save_directory_path", path );
            sharedPreferencesEditor.commit();

            owner.screenShotIt.updateSaveDirectorySummary( path );
        }

        // This runs on both branches, so an invalid path still closes the dialog behind the alert.
        dialog.dismiss();
    }

    final SaveDirectoryClickListener owner;

    private final EditText text;
    private final Dialog dialog;
}
