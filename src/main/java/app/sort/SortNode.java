/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package app.sort;

public class SortNode {
}
