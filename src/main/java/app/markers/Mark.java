/*
 * An empty class with no fields, methods or explicit constructor.
 */
package app.markers;

public class Mark {
}
