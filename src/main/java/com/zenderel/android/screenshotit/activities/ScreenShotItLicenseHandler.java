package com.zenderel.android.screenshotit.activities;

import android.content.SharedPreferences;

import com.edwardkimd.android.screenshotitfull.R;

import unnamed.LicenseHandler;

/**
 * Stores the licence server's answers in full_licensed (Crop reads it) and shows them: the status
 * in the licence summary, a key check's result also in an alert.
 */
final class ScreenShotItLicenseHandler extends LicenseHandler {

	final ScreenShotIt screenShotIt;

	ScreenShotItLicenseHandler(ScreenShotIt screenShotIt) {
		this.screenShotIt = screenShotIt;
	}

	@Override
	protected final void onLicenseStatus(boolean fullLicensed, boolean alreadyLicensed) {
		store(fullLicensed);
	}

	@Override
	protected final void onLicenseChecked(boolean fullLicensed) {
		store(fullLicensed);
		if (!screenShotIt.isFinishing()) {
			screenShotIt.showAlert(screenShotIt.getString(R.string.settings_license_result),
					screenShotIt.getString(fullLicensed ? R.string.settings_licensed : R.string.settings_not_licensed));
		}
	}

	private void store(boolean fullLicensed) {
		SharedPreferences.Editor editor = screenShotIt.preferenceManager.getSharedPreferences().edit();

		editor.putBoolean("full_licensed", fullLicensed);
		editor.commit();
		screenShotIt.findPreference("license").setSummary(fullLicensed ? R.string.settings_licensed : R.string.settings_not_licensed);
	}
}
