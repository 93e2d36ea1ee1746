/*
 * Button handler on the crop options dialog. It runs the crop's cancel handling and then dismisses
 * the options dialog.
 */
package com.zenderel.android.screenshotit.activities;

import android.view.View;

final class CropCancelListener implements View.OnClickListener
{

    CropCancelListener( Crop crop )
    {
        this.crop = crop;
    }

    @Override
    public final void onClick( View view )
    {
        crop.handleCancel();
        crop.optionsDialog.dismiss();
    }

    final Crop crop;
}
