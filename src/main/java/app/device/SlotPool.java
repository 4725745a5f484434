/*
 * Declares an empty public class with no members of its own at all.
 */
package app.device;

public class SlotPool {
}
