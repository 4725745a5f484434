package app.codec;

/**
 * Told once a form has been loaded and shown, with the form and the event data.
 */
public interface LoadCallback {
    void onLoaded(Object source, CacheHelper eventData);
}
