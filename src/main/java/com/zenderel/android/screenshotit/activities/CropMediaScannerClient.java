/*
 * Media scanner callback for the crop activity. When the scanner connects and a save is pending
 * but not yet done, it saves the whole image and may show a centred toast with the file name. It
 * then closes the dialog and the activity and calls notifyScreenshot. When a scan completes it may
 * open the scanned item in a viewer, and in every case it calls onScanFinished.
 */
package com.zenderel.android.screenshotit.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.edwardkimd.android.screenshotitfull.R;

final class CropMediaScannerClient implements MediaScannerConnection.MediaScannerConnectionClient
{

    CropMediaScannerClient( Crop crop )
    {
        this.crop = crop;
    }

    @Override
    public final void onMediaScannerConnected()
    {
        if ( crop.pendingSave && !crop.alreadySaved )
        {
            boolean preview = crop.preferences.getBoolean( "preview", true );
            boolean editAfterSave = crop.preferences.getBoolean( "edit_after_save", true );

            // The rect spans the full bitmap, so nothing is cut away. For example, a 480x800 image
            // gives Rect(0, 0, 480, 800).
            String fileName = crop.saveImage( new Rect( 0, 0, crop.image.getWidth(), crop.image.getHeight() ), preview );

            if ( preview || editAfterSave )
            {
                String message = crop.getString( R.string.screenshot_saved, fileName );

                Toast toast = Toast.makeText( crop, message, Toast.LENGTH_SHORT );

                toast.setGravity( Gravity.CENTER, 0, 0 );
                toast.show();
            }

            crop.optionsDialog.dismiss();
            crop.finish();
            crop.notifyScreenshot();
        }
    }

    @Override
    public final void onScanCompleted( String filePath, Uri uri )
    {
        // A null uri means the scan produced no content entry, so opening a viewer is skipped.
        if ( uri != null && crop.viewAfterScan )
        {
            crop.startActivity( new Intent( Intent.ACTION_VIEW, uri ) );
        }

        crop.onScanFinished();
    }

    final Crop crop;
}
