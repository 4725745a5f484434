package ui.overlay;

// Receives a single result object
public interface Callback {
    /**
     * The result is typed as Object, so any cast is up to the receiver.
     */
    void accept(Object result);
}
