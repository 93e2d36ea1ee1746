package unnamed;

import android.content.Context;

/**
 * STAND-IN for the analytics agent that the app was built with (not this project's code, and not
 * rebuilt): CrashReporter hands it uncaught exceptions and DelayedCall its delayed session call.
 * It records and sends nothing.
 */
final class ServiceController {
	static ServiceController errorReporter = new ServiceController();

	void reportException(Throwable t) {
	}

	void performCall(Context context, boolean b) {
	}
}
