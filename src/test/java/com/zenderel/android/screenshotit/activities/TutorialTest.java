/*
 * Walks the three tutorial screens under Robolectric. Each screen's next button starts the
 * following screen for a result. Robolectric delivers no result on its own, so the tests build
 * each screen from the captured intent and feed the results back with receiveResult from last to
 * first. That is how the OK result with tutorial_finished reaches Tutorial1's caller. Tutorial3
 * also opens store links and, from its menu, shares a zip of the data directory.
 */
package com.zenderel.android.screenshotit.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.edwardkimd.android.screenshotitfull.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	private static <T extends Activity> T start(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	private static Intent next(Activity a) {
		a.findViewById(R.id.next).performClick();
		// Returns the intent of the next screen so the test can build that screen and later answer
		// it.
		return shadowOf(a).getNextStartedActivityForResult().intent;
	}

	@Test
	public void nextNextDoneReturnsTheFinishedTutorialToTheCaller() {
		Tutorial1 t1 = start(Tutorial1.class, new Intent().putExtra("first_run", true).putExtra("method", 5));
		// The method extra appears in Tutorial1's text, so the number 5 must show there.
		assertTrue(((TextView) t1.findViewById(R.id.tutorial_method)).getText().toString().contains("5"));
		Intent i2 = next(t1);
		Tutorial2 t2 = start(Tutorial2.class, i2);
		Intent i3 = next(t2);
		Tutorial3 t3 = start(Tutorial3.class, i3);
		assertTrue(t3.firstRun);
		// On a first run, next on Tutorial3 shows the search-button tip as a toast and ends the
		// screen with an OK result.
		t3.findViewById(R.id.next).performClick();
		assertEquals(t3.getString(R.string.tip_search_button), ShadowToast.getTextOfLatestToast());

		ShadowActivity s3 = shadowOf(t3);
		// Each screen finishes once its child reports OK, and passes the same result code and
		// intent on.
		shadowOf(t2).receiveResult(i3, s3.getResultCode(), s3.getResultIntent());
		assertTrue(t2.isFinishing());
		shadowOf(t1).receiveResult(i2, shadowOf(t2).getResultCode(), shadowOf(t2).getResultIntent());
		assertTrue(t1.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(t1).getResultCode());
		assertTrue(shadowOf(t1).getResultIntent().getBooleanExtra("tutorial_finished", false));
	}

	@Test
	public void closeReturnsNoResult() {
		Tutorial1 t1 = start(Tutorial1.class, new Intent());
		Intent i2 = next(t1);
		// first_run is forwarded only when the caller set it, so a plain start sends none and
		// Tutorial2's firstRun stays false.
		assertFalse(i2.hasExtra("first_run"));
		Tutorial2 t2 = start(Tutorial2.class, i2);
		assertFalse(t2.firstRun);
		t2.findViewById(R.id.previous).performClick();
		assertTrue(t2.isFinishing());
		// A cancelled child leaves Tutorial1 open. Only its own previous button finishes it, with
		// RESULT_CANCELED.
		shadowOf(t1).receiveResult(i2, Activity.RESULT_CANCELED, null);
		assertFalse(t1.isFinishing());
		t1.findViewById(R.id.previous).performClick();
		assertTrue(t1.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(t1).getResultCode());
	}

	@Test
	public void reviewAndMoreAppsOpenTheStore() {
		Tutorial3 t3 = start(Tutorial3.class, new Intent());
		t3.findViewById(R.id.review).performClick();
		assertEquals("market://details?id=com.example.android.screenshotitfull",
				shadowOf(t3).getNextStartedActivity().getDataString());
		t3.findViewById(R.id.more_apps).performClick();
		assertEquals("market://search?q=pub:Sample%20Developer", shadowOf(t3).getNextStartedActivity().getDataString());
		// no store app: nothing opens, and the page stays
		shadowOf(t3.getApplication()).checkActivities(true);
		t3.findViewById(R.id.review).performClick();
		t3.findViewById(R.id.more_apps).performClick();
		assertFalse(t3.isFinishing());
	}

	@Test
	public void errorLogZipsTheDataDirectory() throws Exception {
		// The log goes into the app's data directory so the zip built from the menu has to contain
		// it.
		File dir = new File("/data/data/com.example.android.screenshotitfull/");
		dir.mkdirs();
		File log = new File(dir, "tutorial_test.log");
		File zip = new File(AppConstants.dataDir + "debug.zip");
		try (FileWriter w = new FileWriter(log)) {
			w.write("log line");
		}
		try {
			Tutorial3 t3 = start(Tutorial3.class, new Intent());
			// Menu item 1 must build the zip at AppConstants.dataDir and offer it through a
			// chooser intent.
			assertTrue(shadowOf(t3).clickMenuItem(1));
			assertEquals(Intent.ACTION_CHOOSER, shadowOf(t3).getNextStartedActivity().getAction());
			boolean found = false;
			try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
				for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
					// An entry counts only if its name ends with the log's name and its content
					// matches exactly. Other entries are ignored.
					found |= e.getName().endsWith("tutorial_test.log") && new String(in.readAllBytes()).equals("log line");
				}
			}
			assertTrue(found);
		} finally {
			// Both files are removed even when an assertion fails, so later tests never find them.
			log.delete();
			zip.delete();
		}
	}
}
