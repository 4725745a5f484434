/*
 * Wraps android.util.Log so every message goes out under one fixed tag, prefixed with the logger's
 * label and the current thread's name. Output is gated by two static fields shared by all
 * instances: nothing is written unless enabled is true, and only priorities at or above level
 * pass. Each method returns Log's result, or 0 when the message is dropped.
 */
package app.license;

import android.util.Log;

public class TaggedLogger {
    private final String tag = "Singular";
    private final String label;
    static boolean enabled;
    static int level;

    static {
        // Error is the default threshold, so once enabled only error calls log until level is
        // lowered.
        level = Log.ERROR;
    }

    private TaggedLogger(String label) {
        this.label = label;
    }

    public static TaggedLogger create(String label) {
        return new TaggedLogger(label);
    }

    public static String currentThreadName() {
        return String.format("%s", Thread.currentThread().getName());
    }

    public int debug(String msg) {
        if (isLoggable(Log.DEBUG)) {
            return Log.d("Singular", formatMessage(msg));
        }
        return 0;
    }

    public int error(String msg) {
        if (isLoggable(Log.ERROR)) {
            return Log.e("Singular", formatMessage(msg));
        }
        return 0;
    }

    public int debugFormat(String format, Object... args) {
        if (isLoggable(Log.DEBUG)) {
            return Log.d("Singular", formatMessage(String.format(format, args)));
        }
        return 0;
    }

    String formatMessage(String msg) {
        // For example, label "LicenseChecker" on thread "main" gives "LicenseChecker [main] -
        // msg".
        return String.format("%s [%s] - %s", this.label, currentThreadName(), msg);
    }

    public int errorThrowable(String msg, Throwable throwable) {
        if (isLoggable(Log.ERROR)) {
            return Log.e("Singular", formatMessage(msg), throwable);
        }
        return 0;
    }

    public int errorFormat(String format, Object... args) {
        if (isLoggable(Log.ERROR)) {
            return Log.e("Singular", formatMessage(String.format(format, args)));
        }
        return 0;
    }

    public boolean isDebugEnabled() {
        return isLoggable(Log.DEBUG);
    }

    protected boolean isLoggable(int logLevel) {
        // Android priorities rise toward ERROR, so with level ERROR a DEBUG or INFO call fails
        // this test and is dropped.
        return enabled && TaggedLogger.level <= logLevel;
    }

    public int info(String msg) {
        if (isLoggable(Log.INFO)) {
            return Log.i("Singular", formatMessage(msg));
        }
        return 0;
    }
}
