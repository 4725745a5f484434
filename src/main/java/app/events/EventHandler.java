/*
 * Declares an empty class, separate from the app.event.EventListener interface used for handlers.
 */
package app.events;

public class EventHandler {
}
