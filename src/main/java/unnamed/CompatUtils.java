/*
 * Checks Build.VERSION.SDK_INT before each call, and below the level that added the feature it
 * returns a neutral value or does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;

/**
 * Calls that newer platform levels offer, each with a fallback for older ones.
 */
public final class CompatUtils {

	private CompatUtils() {
	}

	public static int getNoAnimationFlag() {
		// Below level 5 the flag is 0, so or-ing it into an intent's flags changes nothing.
		return Build.VERSION.SDK_INT >= 5 ? Intent.FLAG_ACTIVITY_NO_ANIMATION : 0;
	}

	public static void disableScrollbarFading(View view) {
		if (Build.VERSION.SDK_INT >= 5) {
			view.setScrollbarFadingEnabled(false);
		}
	}

	public static String getManufacturer() {
		return Build.VERSION.SDK_INT >= 4 ? Build.MANUFACTURER : "Unknown";
	}

	public static void overridePendingTransition(Activity activity) {
		if (Build.VERSION.SDK_INT >= 5) {
			activity.overridePendingTransition(0, 0);
		}
	}
}
