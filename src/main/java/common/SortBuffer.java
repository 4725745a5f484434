/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package common;

public class SortBuffer {
}
