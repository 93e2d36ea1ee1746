/*
 * Exercises the ScreenShotIt settings activity under Robolectric against a real ScreenShotService.
 * setUp sets the first-run, feedback and other-apps flags to false so no tutorial or question
 * opens on start, and tests that need those paths set them back to true. It also registers the
 * service's binder so the activity's bindService reaches it. Preferences are driven by calling
 * their listeners directly. Asynchronous work such as dialogs, service callbacks and the licence
 * check is awaited by idling the main looper.
 */
package com.zenderel.android.screenshotit.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.IBinder;
import android.preference.Preference;
import android.preference.SeekBarPreference;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.edwardkimd.android.screenshotitfull.R;
import com.zenderel.android.screenshotit.services.ScreenShotButtonService;
import com.zenderel.android.screenshotit.services.ScreenShotService;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import license.LicenseServerStandIn;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotification;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import org.robolectric.util.ReflectionHelpers;

import unnamed.AppConstants;
import unnamed.ShakeDetector;

@RunWith(RobolectricTestRunner.class)
public class ScreenShotItTest {
	private Application app;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("screen_shot_it_preferences", Context.MODE_PRIVATE);
		prefs.edit().putBoolean("first_run", false).putBoolean("ask_feedback", false).putBoolean("ask_other_apps", false).commit();
		// Robolectric creates no service for bindService. The binder of a service built here is
		// therefore returned for any bind to that service's intent.
		bind(ScreenShotService.class, Robolectric.setupService(ScreenShotService.class).onBind(null));
	}

	private void bind(Class<?> c, IBinder binder) {
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, c), new ComponentName(app, c), binder);
	}

	private static ScreenShotIt start() {
		ScreenShotIt a = Robolectric.setupActivity(ScreenShotIt.class);
		// Idling runs work the activity posted while starting, such as service connection
		// callbacks and startup dialogs, before the test inspects it.
		shadowOf(getMainLooper()).idle();
		return a;
	}

	private static void click(Preference p) {
		// Calls the listener itself, so no preference list has to be laid out. A preference
		// without a click listener makes this throw NullPointerException.
		p.getOnPreferenceClickListener().onPreferenceClick(p);
	}

	private static void change(Preference p, Object value) {
		// The listener's boolean result is dropped, so this helper never persists the new value.
		// Only the listener's side effects are tested.
		p.getOnPreferenceChangeListener().onPreferenceChange(p, value);
	}

	private String lastService() {
		List<Intent> all = shadowOf(app).getAllStartedServices();
		// Returns the class of the most recently started service. It throws if no service was
		// started.
		return all.get(all.size() - 1).getComponent().getClassName();
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// Up to 200 polls at 50 ms, about 10 seconds. Each poll idles the main looper so results
		// posted from worker threads are delivered. If the condition never holds, the final
		// assertion fails.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static void enterSaveDirectory(Preference p, String path) {
		click(p);
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.save_directory_text)).setText(path);
		d.findViewById(R.id.save_button).performClick();
	}

	@Test
	public void saveDirectoryIsStoredMadeAndShownOrAlerted() throws Exception {
		ScreenShotIt a = start();
		File root = Environment.getExternalStorageDirectory();
		Preference p = a.findPreference("save_directory_path");
		// The doubled slash collapses and a leading slash is added, so "shots//" is stored as
		// "/shots/". The directory is created under external storage, and the summary shows the
		// full path.
		enterSaveDirectory(p, "shots//");
		assertEquals("/shots/", prefs.getString("save_directory_path", null));
		assertTrue(new File(root, "shots").isDirectory());
		assertEquals(root + "/shots/", p.getSummary().toString());

		// Creating a plain file named "file" makes "file/x" impossible to create. The stored value
		// therefore stays "/shots/", and an alert titled invalid_save_directory shows.
		new File(root, "file").createNewFile();
		enterSaveDirectory(p, "file/x");
		assertEquals("/shots/", prefs.getString("save_directory_path", null));
		assertEquals(a.getString(R.string.invalid_save_directory), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void preferenceChangesReachBoundService() {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer must exist before start. Otherwise there is no sensor to listen on and
		// getListeners would be empty.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ScreenShotIt a = start();
		change(a.findPreference("shake_enabled"), true);
		assertTrue(a.shakeSensitivity.isEnabled());
		// The first registered sensor listener is expected to be the service's ShakeDetector. Its
		// private threshold is read by reflection.
		ShakeDetector shake = (ShakeDetector) shadowOf(sensors).getListeners().get(0);
		change(a.shakeSensitivity, 70);
		// 70 maps into 25-100 as 77, of 8000
		assertEquals(6160, (int) ReflectionHelpers.getField(shake, "threshold"));
		change(a.findPreference("show_notification"), true);
		change(a.findPreference("delay"), "10");
		// The first notification must mention the new delay of 10 in its title or text. The delay
		// summary is checked against the formatted resource for the same number.
		ShadowNotification n = shadowOf(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0));
		assertTrue((n.getContentTitle() + " " + n.getContentText()).contains("10"));
		assertEquals(a.getString(R.string.settings_delay_summary, 10), a.findPreference("delay").getSummary());
	}

	@Test
	public void toggleStartsAndStopsButtonService() {
		ScreenShotIt a = start();
		// With no button service running, the toggle starts ScreenShotButtonService and closes the
		// settings.
		click(a.findPreference("floating_button"));
		assertEquals(ScreenShotButtonService.class.getName(), lastService());
		assertTrue(a.isFinishing());

		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		info.service = new ComponentName(app, ScreenShotButtonService.class);
		info.started = true;
		// Reporting the button service as started makes the next start show the stop title.
		// Clicking then stops the service, and the activity stays open.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(info));
		a = start();
		Preference toggle = a.findPreference("floating_button");
		assertEquals(a.getString(R.string.settings_button_stop), toggle.getTitle());
		click(toggle);
		assertEquals(ScreenShotButtonService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertFalse(a.isFinishing());
	}

	@Test
	public void takeScreenshotStartsCountdownAndFinishes() {
		ScreenShotIt a = start();
		click(a.findPreference("take_screenshot"));
		assertEquals(ScreenShotCountdown.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void buttonSizeReachesButtonService() {
		// The button service is created and started first so its overlay view is in the window
		// manager. Its width then is the baseline.
		ScreenShotButtonService button = Robolectric.buildService(ScreenShotButtonService.class).create().startCommand(0, 0).get();
		bind(ScreenShotButtonService.class, button.onBind(null));
		View view = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews().get(0);
		int width = view.getLayoutParams().width;
		ScreenShotIt a = start();
		SeekBarPreference size = (SeekBarPreference) a.findPreference("overlay_button_size");
		// A SeekBarPreference only takes a new value when its listener accepts it, so progress is
		// set only on a true result.
		if (size.getOnPreferenceChangeListener().onPreferenceChange(size, 100)) {
			size.setProgress(100);
		}
		shadowOf(getMainLooper()).idle();
		// Progress 100 must scale the width by 1.5 and truncate, so a 100-pixel button becomes
		// 150. The activity's connection to the button service must then be released.
		assertEquals((int) (width * 1.5f), view.getLayoutParams().width);
		assertNull(a.buttonServiceConnection);
	}

	@Test
	public void firstRunOpensTutorialAndItsOkClearsFirstRun() {
		prefs.edit().putBoolean("first_run", true).commit();
		// Starting from 0 means the assertion below can only pass if the tutorial's OK result set
		// a capture method.
		AppConstants.captureMethod = 0;
		ScreenShotIt a = start();
		Intent tutorial = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Tutorial1.class.getName(), tutorial.getComponent().getClassName());
		assertTrue(tutorial.getBooleanExtra("first_run", false));
		// The OK result from Tutorial1 must clear first_run, set a capture method and start
		// ScreenShotService.
		shadowOf(a).receiveResult(tutorial, Activity.RESULT_OK, new Intent());
		assertFalse(prefs.getBoolean("first_run", true));
		assertNotEquals(0, AppConstants.captureMethod);
		assertEquals(ScreenShotService.class.getName(), lastService());
	}

	@Test
	public void feedbackAndOtherAppsAnswersClearTheirFlags() {
		prefs.edit().putBoolean("ask_feedback", true).putBoolean("ask_other_apps", true).commit();
		// With both flags set, the feedback question comes first. Answering no clears only
		// ask_feedback, so the next start asks about other apps.
		start();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(prefs.getBoolean("ask_feedback", true));
		ScreenShotIt a = start();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(prefs.getBoolean("ask_other_apps", true));
		assertEquals("market://search?q=pub:Sample%20Developer", shadowOf(a).getNextStartedActivity().getDataString());
		// a phone with no store app: yes opens nothing, and the settings stay
		prefs.edit().putBoolean("ask_other_apps", true).commit();
		// From here an intent that no activity resolves makes startActivity fail. The yes answer
		// must absorb that, clear the flag and leave the activity running.
		shadowOf(app).checkActivities(true);
		a = start();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(prefs.getBoolean("ask_other_apps", true));
		assertFalse(a.isFinishing());
	}

	@Test
	public void licenceIsRefusedAtStartAndForAKey() throws Exception {
		// full_licensed starts true, so the wait below only passes once the startup check against
		// LicenseServerStandIn has turned it false.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		prefs.edit().putBoolean("full_licensed", true).commit();
		try (LicenseServerStandIn server = LicenseServerStandIn.start()) {
			ScreenShotIt a = start();
			await(() -> !prefs.getBoolean("full_licensed", true));
			click(a.findPreference("license"));
			((EditText) a.loadingDialog.findViewById(R.id.license_key_text)).setText("KEY-1234");
			a.loadingDialog.findViewById(R.id.license_button).performClick();
			String notLicensed = a.getString(R.string.settings_not_licensed);
			// The null check is needed because there may be no alert yet while the check is still
			// running on its thread.
			await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& notLicensed.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
			assertEquals(notLicensed, a.findPreference("license").getSummary());
		}
	}

	@Test
	public void savePathIsNormalizedAndStorageFailsUnderAFile() throws Exception {
		// Runs of slashes collapse and the path is wrapped in single slashes, so "a/b" becomes
		// "/a/b/" and "//a//" becomes "/a/".
		assertEquals("/a/b/", ScreenShotIt.normalizeSavePath("a/b"));
		assertEquals("/a/", ScreenShotIt.normalizeSavePath("//a//"));
		assertEquals("/", ScreenShotIt.normalizeSavePath(""));
		new File(Environment.getExternalStorageDirectory(), "file").createNewFile();
		prefs.edit().putString("save_directory_path", "/file/x/").commit();
		// prepareStorage is expected to read save_directory_path from preferences. It returns
		// false because the plain file blocks creating that directory.
		assertFalse(ScreenShotIt.prepareStorage(app));
	}
}
