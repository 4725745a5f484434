package app.lifecycle;

/**
 * Something that holds resources until dispose() frees them.
 */
public interface Disposable {
    void dispose();
}
