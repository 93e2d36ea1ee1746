/*
 * Wraps android.util.Log debug, error and warning calls behind one private static flag; while the
 * flag is set, each wrapper skips logging and returns 0.
 */
package unnamed;

import android.util.Log;

public final class Logger
{
	private static boolean loggingDisabled = false;

	static int debug(String tag, String text)
	{
		// When silenced, returns 0 in place of the byte count that Log.d would report.
		if (loggingDisabled)
		{
			return 0;
		}
		
		return Log.d(tag, text);
	}
	
	static int debugWithError(String tag, String text, Throwable error)
	{
		if (loggingDisabled)
		{
			return 0;
		}
		
		return Log.d(tag, text, error);
	}

	static int error(String tag, String text)
	{
		if (loggingDisabled)
		{
			return 0;
		}

		return Log.e(tag, text);
	}
	
	static int errorWithError(String tag, String text, Throwable error)
	{
		if (loggingDisabled)
		{
			return 0;
		}

		return Log.e(tag, text, error);
	}
	
	static int warn(String tag, String text)
	{
		if (loggingDisabled)
		{
			return 0;
		}

		return Log.w(tag, text);
	}
}
