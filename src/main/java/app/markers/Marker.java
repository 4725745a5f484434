/*
 * Declares no members, so an instance holds no state of its own.
 */
package app.markers;

public class Marker {
}
