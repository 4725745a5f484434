/*
 * Declares an empty public class; its toString, equals and hashCode come from Object.
 */
package app.device;

public class OffsetTracker {
}
