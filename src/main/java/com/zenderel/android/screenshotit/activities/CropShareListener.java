/*
 * Options dialog button that saves the full image without preview and shares the saved file
 * through a chooser. It then closes the dialog and the crop activity.
 */
package com.zenderel.android.screenshotit.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

final class CropShareListener implements View.OnClickListener
{

    CropShareListener( Crop crop )
    {
        this.crop = crop;
    }

    @Override
    public final void onClick( View view )
    {
        String fileName = crop.saveImage( new Rect( 0, 0, crop.image.getWidth(), crop.image.getHeight() ), false );
        Intent shareIntent = new Intent( Intent.ACTION_SEND );

        shareIntent.putExtra( Intent.EXTRA_STREAM, Uri.parse( "file://" + fileName ) );

        // The MIME type is built from crop.format. For example, "png" gives "image/png".
        shareIntent.setType( "image/" + crop.format );
        crop.startActivity( Intent.createChooser( shareIntent, "Share:" ) );
        crop.optionsDialog.dismiss();
        crop.finish();
    }

    final Crop crop;
}
