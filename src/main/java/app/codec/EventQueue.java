/*
 * An empty public class; it declares no state or behaviour.
 */
package app.codec;

public class EventQueue {
}
