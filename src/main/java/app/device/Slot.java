/*
 * An empty public class; instances differ only by identity, carrying no data.
 */
package app.device;

public class Slot {
}
