package com.zenderel.android.screenshotit.activities;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.edwardkimd.android.screenshotitfull.R;
import com.zenderel.android.screenshotit.services.ButtonServiceConnection;
import com.zenderel.android.screenshotit.services.ScreenShotButtonService;
import com.zenderel.android.screenshotit.services.ScreenShotService;
import com.zenderel.android.screenshotit.services.ScreenShotServiceConnection;

import java.io.File;

import unnamed.AppConstants;
import unnamed.LicenseChecker;
import unnamed.LicenseHandler;
import unnamed.ScreenshotHelper;

/**
 * The settings screen and launcher. The first start runs the tutorial and the capture method
 * setup; later starts prepare storage, start the capture service and ask the prompts.
 */
public class ScreenShotIt extends PreferenceActivity {
	/**
	 * Names this app at the licence server; it is not a licence key.
	 */
	static final String APPLICATION_KEY = "com.example.android.screenshotitfull";
	static final String DEFAULT_SAVE_DIRECTORY = "/data/com.example.android.screenshotitfull/screenshots/";
	private static final int TUTORIAL_REQUEST = 1;
	private static final int NON_ROOT_REQUEST = 2;

	PreferenceManager preferenceManager;
	ScreenShotServiceConnection screenShotServiceConnection;
	ButtonServiceConnection buttonServiceConnection;
	Preference shakeSensitivity;
	LicenseChecker licenseChecker;
	LicenseHandler licenseResultHandler;
	Dialog loadingDialog;
	private BroadcastReceiver overlayServiceReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		preferenceManager = getPreferenceManager();
		preferenceManager.setSharedPreferencesName("screen_shot_it_preferences");
		preferenceManager.setSharedPreferencesMode(MODE_PRIVATE);
		addPreferencesFromResource(R.xml.preferences);
		SharedPreferences prefs = preferenceManager.getSharedPreferences();

		findPreference("take_screenshot").setOnPreferenceClickListener(new CountdownStartListener(this));
		findPreference("floating_button").setOnPreferenceClickListener(new ServiceToggleListener(this));
		findPreference("overlay_button_size").setOnPreferenceChangeListener(new OverlayBindListener(this));
		findPreference("delay").setOnPreferenceChangeListener(new OverlaySizeChangeListener(this));
		findPreference("shake_enabled").setOnPreferenceChangeListener(new EnableChangeListener(this));
		shakeSensitivity = findPreference("shake_sensitivity");
		shakeSensitivity.setOnPreferenceChangeListener(new OpacityChangeListener(this));
		shakeSensitivity.setEnabled(prefs.getBoolean("shake_enabled", false));
		findPreference("show_notification").setOnPreferenceChangeListener(new BooleanChangeListener(this));
		findPreference("format").setOnPreferenceChangeListener(new PrefValueChangeListener(this));
		findPreference("rotation").setOnPreferenceChangeListener(new ButtonSizeChangeListener(this));
		findPreference("save_directory_path").setOnPreferenceClickListener(new SaveDirectoryClickListener(this));
		findPreference("tutorial").setOnPreferenceClickListener(new TutorialOpenClickListener(this));
		findPreference("license").setOnPreferenceClickListener(new LicenseDialogClickListener(this));
		findPreference("license").setSummary(prefs.getBoolean("full_licensed", false) ? R.string.settings_licensed : R.string.settings_not_licensed);

		updateDelaySummary(Integer.parseInt(prefs.getString("delay", "5")));
		updateFormatSummary(prefs.getString("format", "png"));
		updateRotationSummary(Integer.parseInt(prefs.getString("rotation", "0")));
		updateSaveDirectorySummary(prefs.getString("save_directory_path", DEFAULT_SAVE_DIRECTORY));

		overlayServiceReceiver = new OverlayServiceReceiver(this);
		registerReceiver(overlayServiceReceiver, new IntentFilter("screenshot_it_button_service_bound"));

		screenShotServiceConnection = new ScreenShotServiceConnection();
		bindService(new Intent(this, ScreenShotService.class), screenShotServiceConnection, Context.BIND_AUTO_CREATE);

		licenseChecker = new LicenseChecker(this, APPLICATION_KEY);
		licenseResultHandler = new ScreenShotItLicenseHandler(this);
		new DelayedRunThread(this).start();

		if (savedInstanceState == null) {
			if (prefs.getBoolean("first_run", true)) {
				Intent tutorial = new Intent(this, Tutorial1.class);
				tutorial.putExtra("first_run", true);
				startActivityForResult(tutorial, TUTORIAL_REQUEST);
			} else {
				startCapture();
				showPrompt(prefs);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateToggleButtonTitle();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(overlayServiceReceiver);
		unbindService(screenShotServiceConnection);
		if (buttonServiceConnection != null) {
			unbindService(buttonServiceConnection);
			buttonServiceConnection = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == TUTORIAL_REQUEST && resultCode == RESULT_OK) {
			SharedPreferences.Editor editor = preferenceManager.getSharedPreferences().edit();
			editor.putBoolean("first_run", false);
			editor.commit();

			// detectScreenshotMethod writes its probes into the data directory.
			prepareStorage(this);
			if (ScreenshotHelper.detectScreenshotMethod(this)) {
				startService(new Intent(this, ScreenShotService.class));
			} else {
				startActivityForResult(new Intent(this, NonRootMethod.class), NON_ROOT_REQUEST);
			}
		} else if (requestCode == NON_ROOT_REQUEST) {
			if (resultCode == RESULT_OK) {
				startService(new Intent(this, ScreenShotService.class));
			} else {
				new AlertDialog.Builder(this)
						.setTitle(R.string.setup_failed)
						.setMessage(R.string.settings_setup_failed_message)
						.setCancelable(false)
						.setPositiveButton(R.string.ok, new ScreenShotStopClickListener(this))
						.show();
			}
		}
	}

	private void startCapture() {
		if (prepareStorage(this)) {
			startService(new Intent(this, ScreenShotService.class));
		} else {
			showAlert(getString(R.string.invalid_save_directory), getString(R.string.invalid_save_directory_message));
		}
	}

	/**
	 * One prompt a start: uninstalling the free version while it is installed, else feedback, else
	 * the other apps, until each is answered.
	 */
	private void showPrompt(SharedPreferences prefs) {
		boolean freeInstalled = true;
		try {
			getPackageManager().getPackageInfo("com.example.android.screenshotitfreenoroot", 0);
		} catch (PackageManager.NameNotFoundException e) {
			freeInstalled = false;
		}

		if (freeInstalled) {
			askYesNo(R.string.settings_uninstall, new UninstallClickListener(this), new NoOpDialogListener(this));
		} else if (prefs.getBoolean("ask_feedback", true)) {
			askYesNo(R.string.settings_feedback, new FeedbackYesListener(this), new FeedbackNoListener(this));
		} else if (prefs.getBoolean("ask_other_apps", true)) {
			askYesNo(R.string.settings_other_apps, new AskOtherAppsYesListener(this), new AskOtherAppsNoListener(this));
		}
	}

	private void askYesNo(int message, DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no) {
		new AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(R.string.settings_yes, yes)
				.setNegativeButton(R.string.settings_no, no)
				.show();
	}

	void updateRotationSummary(int degrees) {
		findPreference("rotation").setSummary(getString(R.string.settings_rotation_summary, degrees));
	}

	void updateDelaySummary(int delay) {
		findPreference("delay").setSummary(getString(R.string.settings_delay_summary, delay));
	}

	void updateFormatSummary(String format) {
		findPreference("format").setSummary(getString(R.string.settings_format_summary, format));
	}

	void updateSaveDirectorySummary(String path) {
		findPreference("save_directory_path").setSummary(Environment.getExternalStorageDirectory().getAbsolutePath() + path);
	}

	void showAlert(String title, String message) {
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(R.string.ok, new NoOpDialogListener(this))
				.show();
	}

	/**
	 * Checks the key typed in the licence dialog; the result comes to licenseResultHandler.
	 */
	void showMessage(String key) {
		loadingDialog.dismiss();
		Toast.makeText(this, R.string.settings_license_checking, Toast.LENGTH_SHORT).show();
		licenseChecker.checkLicense(key);
	}

	/**
	 * True while ScreenShotButtonService is started; newer platforms list only this app's own
	 * services, which is all that is asked.
	 */
	boolean isButtonServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

		for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (info.started && ScreenShotButtonService.class.getName().equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	void updateToggleButtonTitle() {
		findPreference("floating_button").setTitle(isButtonServiceRunning() ? R.string.settings_button_stop : R.string.settings_button_start);
	}

	/**
	 * Makes the data directory and the save directory; false when either can't be made.
	 */
	public static boolean prepareStorage(Context context) {
		String path = context.getSharedPreferences("screen_shot_it_preferences", Context.MODE_PRIVATE)
				.getString("save_directory_path", DEFAULT_SAVE_DIRECTORY);
		File dataDir = new File(AppConstants.dataDir);
		File saveDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path);

		return (dataDir.isDirectory() || dataDir.mkdirs()) && (saveDir.isDirectory() || saveDir.mkdirs());
	}

	/**
	 * The path with exactly one leading and one trailing "/": "shots" and "//shots//" give
	 * "/shots/", and an empty path gives "/".
	 */
	public static String normalizeSavePath(String path) {
		String inner = path.replaceAll("^/+|/+$", "");

		return inner.length() == 0 ? "/" : "/" + inner + "/";
	}
}
