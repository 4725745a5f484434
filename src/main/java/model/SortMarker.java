/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package model;

public class SortMarker {
}
