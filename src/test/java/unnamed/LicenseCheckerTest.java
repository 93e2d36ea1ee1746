/*
 * Checks that a failed licence check reaches the handler as a message with what 3 and a non-empty
 * error_message. The anonymous LicenseHandler records every message it dispatches before handling
 * it. The test idles the main looper until the first message arrives.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Message;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicenseCheckerTest {
	@Test
	public void errorResponseReachesLicenseHandlerAsWhat3() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		List<Message> got = new ArrayList<>();
		LicenseHandler handler = new LicenseHandler() {
			@Override
			protected void onLicenseStatus(boolean fullLicensed, boolean alreadyLicensed) {
			}

			@Override
			protected void onLicenseChecked(boolean fullLicensed) {
			}

			@Override
			public void dispatchMessage(Message message) {
				// Message.obtain copies the message, because the looper recycles the original
				// after dispatch and its fields would be cleared.
				got.add(Message.obtain(message));
				super.dispatchMessage(message);
			}
		};
		// No licence server listens here, so the post fails and BundleResponseHandler answers "Error - ...".
		new LicenseChecker(app, "com.example.android.screenshotitfull").check(handler);
		// Waits about 10 seconds at most. If nothing arrives, got.get(0) throws
		// IndexOutOfBoundsException.
		for (int i = 0; i < 200 && got.isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
		assertEquals(3, got.get(0).what);
		assertFalse(got.get(0).getData().getString("error_message").isEmpty());
	}
}
