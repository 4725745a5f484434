package app.callback;

/**
 * An event handler as the controls' event bus calls it: the sender first, then the event's data.
 */
public interface EventCallback {
    void dispatch(Object... args);
}
