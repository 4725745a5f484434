package app.scripting;

/**
 * Something a script engine hands out that holds engine state until it is released.
 */
public interface ScriptHandle {
    void release();
}
