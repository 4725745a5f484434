package app.callback;

/**
 * Receives the outcome of a request sent through the shell (result code, request code, data).
 */
public interface ResultCallback {
    void handleEvent(int resultCode, int requestCode, Object result);
}
