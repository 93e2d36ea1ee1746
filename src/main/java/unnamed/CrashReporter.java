/*
 * Uncaught-exception handler that reports the throwable through ServiceController.errorReporter
 * and logs any failure of that report. It then passes the exception on to the default handler
 * captured when this object was created.
 */
package unnamed;

final class CrashReporter implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler parentHandler = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
	    try {
    		ServiceController.errorReporter.reportException(ex);
        }
	    catch(Throwable t) {
	        Logger.errorWithError("FlurryAgent", "", t);
	    }
	    
        if (parentHandler != null) {
            parentHandler.uncaughtException(thread, ex);
        }
    }
}
