/*
 * Button handler that forwards every click to the crop activity's handleToolSelected, whichever
 * view was clicked.
 */
package com.zenderel.android.screenshotit.activities;

import android.view.View;

final class CropToolListener implements View.OnClickListener
{

    CropToolListener( Crop crop )
    {
        this.crop = crop;
    }

    @Override
    public final void onClick( View view )
    {
        crop.handleToolSelected();
    }

    final Crop crop;
}
