package com.zenderel.android.screenshotit.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.zenderel.android.screenshotit.views.CropImageView;

// SKELETON: to be written (issue 5).
public class Crop extends Activity {
	Bitmap image;
	CropImageView cropView;
	SharedPreferences preferences;
	String format;
	Dialog optionsDialog;
	boolean pendingSave;
	boolean alreadySaved;
	boolean viewAfterScan;

	String saveImage(Rect rect, boolean view) { return null; }
	void notifyScreenshot() {}
	void onScanFinished() {}
	void handleToolSelected() {}
	public void onHighlightReleased() {}
	void handleDismiss() {}
	void handleCancel() {}
}
