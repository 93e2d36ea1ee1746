package unnamed;

import android.content.Context;

// SKELETON: to be written (issue 7).
final class ServiceController {
	static ServiceController errorReporter = new ServiceController();
	void reportException(Throwable t) {}
	void performCall(Context context, boolean b) {}
}
