/*
 * Drives the non-root setup screens under Robolectric. NonRootMethod starts NonRootWindowsMethod
 * or NonRootMacMethod for a result. Each of those runs its device checks behind a progress dialog.
 * A failed check alerts and stays; a passing one records a capture method in the static
 * AppConstants.captureMethod and finishes with RESULT_OK and a setup_finished extra. Because that
 * static outlives each test, it is reset after every one.
 */
package com.zenderel.android.screenshotit.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.edwardkimd.android.screenshotitfull.R;

import device.DeviceStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class NonRootSetupTest {

	@After
	public void resetCaptureMethod() {
		// Without this reset, a passing setup would leave 5 or 6 behind for the failure test,
		// which expects 0.
		AppConstants.captureMethod = 0;
	}

	@Test
	public void macAndWindowsOpenTheirScreensAndAnOkResultPassesUp() {
		NonRootMethod m = Robolectric.buildActivity(NonRootMethod.class).setup().get();
		ShadowActivity s = shadowOf(m);
		m.findViewById(R.id.windows).performClick();
		ShadowActivity.IntentForResult win = s.getNextStartedActivityForResult();
		assertEquals(NonRootWindowsMethod.class.getName(), win.intent.getComponent().getClassName());
		// A cancelled child result keeps NonRootMethod open. Only the OK result below finishes it
		// and passes the setup_finished extra up to its own caller.
		s.receiveResult(win.intent, Activity.RESULT_CANCELED, null);
		assertFalse(m.isFinishing());

		m.findViewById(R.id.mac).performClick();
		ShadowActivity.IntentForResult mac = s.getNextStartedActivityForResult();
		assertEquals(NonRootMacMethod.class.getName(), mac.intent.getComponent().getClassName());
		s.receiveResult(mac.intent, Activity.RESULT_OK, new Intent().putExtra("setup_finished", true));
		assertTrue(m.isFinishing());
		assertEquals(Activity.RESULT_OK, s.getResultCode());
		assertTrue(s.getResultIntent().getBooleanExtra("setup_finished", false));
	}

	private static String windowsText() {
		NonRootWindowsMethod w = Robolectric.buildActivity(NonRootWindowsMethod.class).setup().get();
		return ((TextView) w.findViewById(R.id.windows_tutorial_1_1)).getText().toString();
	}

	@Test
	public void windowsScreenShowsTheDriverLinkOfTheModel() {
		// With Robolectric's default model the text links the generic driver page. The text is
		// built when the activity is created, so after the model changes windowsText builds a
		// fresh activity instead of rereading the old view.
		assertTrue(windowsText().contains("/sdk/oem-usb.html"));
		ShadowBuild.setModel("Nexus One");
		String known = windowsText();
		assertTrue(known.contains("/sdk/win-usb.html"));
		assertTrue(known.contains("Installing the USB Driver"));
	}

	/** Taps the test button: the spinner shows while the checks run off the main thread. */
	private static void test(Activity a) throws InterruptedException {
		a.findViewById(R.id.done).performClick();
		Dialog spinner = ShadowDialog.getLatestDialog();
		assertTrue(spinner instanceof ProgressDialog);
		assertTrue(spinner.isShowing());
		// Polls up to 200 times at 50 ms, about 10 seconds, and idles the main looper each time so
		// the background check can post the dismissal. If the dialog never closes, the assertion
		// after the loop fails.
		for (int i = 0; i < 200 && spinner.isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(spinner.isShowing());
	}

	@Test
	public void testWithoutTheDeviceShowsTheFailureAndStays() throws Exception {
		NonRootMacMethod mac = Robolectric.buildActivity(NonRootMacMethod.class).setup().get();
		test(mac);
		// With no DeviceStandIn running the checks fail, so the Mac-specific failure message must
		// be the alert's text.
		ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(mac.getString(R.string.setup_failed_message_mac), alert.getMessage().toString());
		assertFalse(mac.isFinishing());
		assertEquals(0, AppConstants.captureMethod);
		// Leaving from the failure state finishes with RESULT_CANCELED, which the chooser screen
		// treats as no choice.
		mac.findViewById(R.id.previous).performClick();
		assertTrue(mac.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(mac).getResultCode());
	}

	private static void assertSetupPasses(Activity a, int captureMethod) throws InterruptedException {
		test(a);
		// The caller passes the method the setup is expected to pick.
		assertEquals(captureMethod, AppConstants.captureMethod);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("setup_finished", false));
	}

	@Test
	public void testWithTheAgentPicksTheAgentAndWithAdbdPicksAdbd() throws Exception {
		// Each DeviceStandIn is closed by try-with-resources before the next starts, so only one
		// runs at a time. As the test name says, start(false, true) must lead to method 6 and
		// start(true, false) to method 5.
		try (DeviceStandIn d = DeviceStandIn.start(false, true)) {
			assertSetupPasses(Robolectric.buildActivity(NonRootWindowsMethod.class).setup().get(), 6);
		}
		try (DeviceStandIn d = DeviceStandIn.start(true, false)) {
			assertSetupPasses(Robolectric.buildActivity(NonRootMacMethod.class).setup().get(), 5);
		}
	}
}
