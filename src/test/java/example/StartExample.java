/*
 * Prints the launcher screen's preference tree, then the text of the screen it opens over itself
 * on a first start. DeviceStandIn and LicenseServerStandIn run for the whole print, since both are
 * opened in one try-with-resources. The services are registered before the activity is built so
 * its binds connect. The activity's first started intent is then built as an activity of its own
 * and its view tree is walked.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenderel.android.screenshotit.activities.ScreenShotIt;
import com.zenderel.android.screenshotit.services.ScreenShotButtonService;
import com.zenderel.android.screenshotit.services.ScreenShotService;

import device.DeviceStandIn;
import license.LicenseServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The README's start: launches the launcher activity, ScreenShotIt, as a first start under
 * Robolectric with the stand-ins of stubs/ running, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		try (DeviceStandIn device = DeviceStandIn.start(true, true); LicenseServerStandIn server = LicenseServerStandIn.start()) {
			// The host's part: Robolectric creates no service on bindService, so both services are
			// created here and handed to the binds as Android would.
			Application app = RuntimeEnvironment.getApplication();
			for (Class<? extends Service> service : Arrays.asList(ScreenShotService.class, ScreenShotButtonService.class)) {
				shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service), new ComponentName(app, service),
						Robolectric.setupService(service).onBind(null));
			}
			// setup() runs create through resume, so whatever the settings screen starts on a
			// first start is already recorded.
			ScreenShotIt settings = Robolectric.buildActivity(ScreenShotIt.class).setup().get();
			System.out.println("== " + settings.getTitle());
			print(settings.getPreferenceScreen(), "");

			// This assumes the first start opened another activity. With none, next is null and
			// the run fails here.
			Intent next = shadowOf(settings).getNextStartedActivity();
			// The class is loaded by the name in the intent, so any activity the settings open can
			// be built the same way.
			Class<?> opened = Class.forName(next.getComponent().getClassName());
			System.out.println("== opened over it: " + opened.getSimpleName());
			View screen = Robolectric.buildActivity(opened.asSubclass(android.app.Activity.class), next).setup().get()
					.getWindow().getDecorView();
			print(screen);
		}
	}

	/**
	 * Depth-first, in preference order. A nested group's children print under it with two more
	 * spaces of indent, and the summary is added only when set.
	 */
	private static void print(PreferenceGroup group, String indent) {
		for (int i = 0; i < group.getPreferenceCount(); i++) {
			Preference preference = group.getPreference(i);
			System.out.println(indent + preference.getTitle() + (preference.getSummary() == null ? "" : " - " + preference.getSummary()));
			if (preference instanceof PreferenceGroup) {
				print((PreferenceGroup) preference, indent + "  ");
			}
		}
	}

	private static void print(View view) {
		// Only visible text views with non-empty text print, and buttons are bracketed. A parent's
		// visibility is not checked, so text inside a hidden container still prints.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
			System.out.println((view instanceof android.widget.Button ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText()));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
