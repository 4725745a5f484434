/*
 * Holds one process-wide Logger behind double-checked locking: initialize builds a release-mode
 * DefaultLogger with a console handler at the given level, and getInstance falls back to the
 * WARNING default, logging an error, if nothing initialized it first.
 */
package com.smaato.sdk.core.log;

import android.util.Log;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;

final class LoggerProvider {

    private static volatile Logger instance;

    public static final LogLevel defaultLevel = LogLevel.WARNING;

    private LoggerProvider() {
    }

    @NonNull
    public static Logger getInstance() {
        // The volatile field lets this unlocked check see a fully published logger, while the
        // second check inside the lock keeps two threads from both building one.
        if (instance == null) {
            synchronized (LoggerProvider.class) {
                if (instance == null) {
                    Log.e(LoggerProvider.class.getName(), "Logger was not initialized! Going to initialize with a default console log level");
                    initialize(defaultLevel);
                }
            }
        }
        return instance;
    }

    // Creates the shared logger once; later calls keep the existing instance.
    public static void initialize(@NonNull LogLevel level) {
        Objects.requireNonNull(level);
        if (instance == null) {
            synchronized (LoggerProvider.class) {
                if (instance == null) {
                    final DefaultLogger defaultLogger = new DefaultLogger(DefaultLogger.Environment.RELEASE);
                    defaultLogger.addHandler(new ConsoleLogHandler(level));
                    // Published only after the handler is attached, so readers never see the
                    // logger without its console handler.
                    instance = defaultLogger;
                }
            }
        }
    }
}
