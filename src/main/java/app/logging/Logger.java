/*
 * Wraps android.util.Log. Every public method first prefixes the tag with "TRuntime." through
 * tagOf, then checks Log.isLoggable at its own level. Only when that check passes does it format
 * the message with String.format and write it, so disabled levels skip formatting.
 */
package app.logging;

import android.os.Build;
import android.util.Log;

public final class Logger {
	public static void info(String tag, String format, Object arg) {
		tag = tagOf(tag);
		if (Log.isLoggable(tag, Log.INFO))
			Log.i(tag, String.format(format, arg)); 
	}

	private static String truncateTag(String prefix, String tag) {
		String result = prefix + tag;
		// Example: "TRuntime." is 9 characters, so a 16-character tag gives 25 and is cut to the
		// first 23.
		return result.length() > 23 ? result.substring(0, 23) : result;
	}

	public static void debug(String tag, String format, Object... args) {
		tag = tagOf(tag);
		if (Log.isLoggable(tag, Log.DEBUG))
			Log.d(tag, String.format(format, args)); 
	}

	public static void debugOne(String tag, String format, Object arg) {
		tag = tagOf(tag);
		if (Log.isLoggable(tag, Log.DEBUG))
			Log.d(tag, String.format(format, arg)); 
	}

	/**
	 * Unlike the other methods, the message is passed unformatted together with the throwable.
	 */
	public static void error(String tag, String message, Throwable ex) {
		tag = tagOf(tag);
		if (Log.isLoggable(tag, Log.ERROR))
			Log.e(tag, message, ex); 
	}

	private static String tagOf(String tag) {
		// Android releases before O reject tags longer than 23 characters, so truncation applies
		// only there.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
			return truncateTag("TRuntime.", tag);
		else
			return "TRuntime." + tag;
	}

	public static void warn(String tag, String format, Object arg) {
		tag = tagOf(tag);
		if (Log.isLoggable(tag, Log.WARN))
			Log.w(tag, String.format(format, arg)); 
	}
}
