/*
 * An empty public class; it declares no fields or methods at all.
 */
package app.buffer;

public class SortBuffer {
}
