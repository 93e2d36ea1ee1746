/*
 * Button handler on the crop options dialog. It calls handleDismiss on the crop and then closes
 * the options dialog.
 */
package com.zenderel.android.screenshotit.activities;

import android.view.View;

final class CropDismissListener implements View.OnClickListener
{

    CropDismissListener( Crop crop )
    {
        this.crop = crop;
    }

    @Override
    public final void onClick( View view )
    {
        crop.handleDismiss();
        crop.optionsDialog.dismiss();
    }

    final Crop crop;
}
