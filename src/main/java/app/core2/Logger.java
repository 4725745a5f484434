/*
 * Tagged logging at normal, error and debug levels; error also carries a Throwable.
 */
package app.core2;

public interface Logger {
    public void log (String tag, String message);
    public void error (String tag, String message, Throwable exception);
    public void debug (String tag, String message);
}
