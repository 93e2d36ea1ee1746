/*
 * Dialog button handler that opens a store page in a browser and then closes the crop activity.
 */
package com.zenderel.android.screenshotit.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class CropBuyClickListener implements DialogInterface.OnClickListener {
	
	final Crop crop;
	
	CropBuyClickListener(Crop crop) {
		this.crop = crop;
	}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
		try {
			// If starting the viewer throws, for example when no app can view the link, the
			// exception is only printed and finish is skipped.
			Intent dialogIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.androidlicenser.com/store_fronts/46/buy"));
			crop.startActivity(dialogIntent);
			crop.finish();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
    }
}
