package app.event;

/**
 * An event handler called with the sender first, then the event's data.
 */
public interface EventListener {
    void onEvent(Object... args);
}
