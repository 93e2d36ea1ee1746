package com.zenderel.android.screenshotit.activities;

import android.app.Dialog;
import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.zenderel.android.screenshotit.services.ButtonServiceConnection;
import com.zenderel.android.screenshotit.services.ScreenShotServiceConnection;

import unnamed.LicenseChecker;
import unnamed.LicenseHandler;

// SKELETON: to be written (issue 3).
public class ScreenShotIt extends PreferenceActivity {
	PreferenceManager preferenceManager;
	ScreenShotServiceConnection screenShotServiceConnection;
	ButtonServiceConnection buttonServiceConnection;
	Preference shakeSensitivity;
	LicenseChecker licenseChecker;
	LicenseHandler licenseResultHandler;
	Dialog loadingDialog;

	void updateRotationSummary(int degrees) {}
	void updateBadgeToggleSummary(int delay) {}
	void updateFormatSummary(String format) {}
	void updateSaveDirectorySummary(String path) {}
	void showAlert(String title, String message) {}
	void showMessage(String key) {}
	boolean isButtonServiceRunning() { return false; }
	void updateToggleButtonTitle() {}
	public static boolean prepareStorage(Context context) { return false; }
	public static String normalizeSavePath(String path) { return path; }
}
