/*
 * Callback reporting whether an operation succeeded, together with its URL.
 */
package app.render;

public interface StatusListener {
    public void onResult(boolean success, String url);
}
