/*
 * Holds mutable static values behind a private constructor, so the class is never instantiated and
 * every reader sees the same fields.
 */
package unnamed;

/**
 * Values shared by the capture code and the screens.
 */
public final class AppConstants {
	/**
	 * The capture method that detectScreenshotMethod or the non-root setup chose; 0 while none has
	 * been detected.
	 */
	public static int captureMethod = 0;

	public static String dataDir = "/data/data/com.example.android.screenshotitfull/";

	private AppConstants() {
	}
}
