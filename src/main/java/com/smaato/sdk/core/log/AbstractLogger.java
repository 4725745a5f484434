/*
 * Base for loggers that keep one LogLevel, set at construction and rejected if null; subclasses
 * decide how a message is written and which levels are loggable.
 */
package com.smaato.sdk.core.log;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;

abstract class AbstractLogger {

    private final LogLevel level;

    AbstractLogger(@NonNull LogLevel level) {
        Objects.requireNonNull(level);
        this.level = level;
    }

    protected abstract void log(@NonNull LogLevel level, @NonNull String tag, @NonNull String message);

    protected abstract boolean isLoggable(@NonNull LogLevel logLevel);

    protected final LogLevel getLevel() {
        return level;
    }
}
