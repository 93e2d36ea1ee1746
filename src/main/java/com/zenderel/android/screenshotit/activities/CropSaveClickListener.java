/*
 * Saves the whole captured image, may show a centred toast with the saved file name, then closes
 * the options dialog and the crop activity.
 */
package com.zenderel.android.screenshotit.activities;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.edwardkimd.android.screenshotitfull.R;

final class CropSaveClickListener implements View.OnClickListener {

	final Crop crop;
	
	CropSaveClickListener(Crop crop) {
		this.crop = crop;
	}
	
	@Override
	public final void onClick(View view) {
		boolean preview = crop.preferences.getBoolean("preview", true);
		boolean editAfterSave = crop.preferences.getBoolean("edit_after_save", true);
		// The rectangle runs from 0,0 to the image's width and height, so nothing is cropped away.
		String fileName = crop.saveImage(new Rect(0, 0, crop.image.getWidth(), crop.image.getHeight()), preview);
		// Both preferences default to true, so the toast shows unless both are turned off.
		if (preview || editAfterSave) {
			String toastText = crop.getString(R.string.screenshot_saved, fileName);
			Toast toast = Toast.makeText(crop, toastText, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		crop.optionsDialog.dismiss();
		crop.finish();
	}
}
