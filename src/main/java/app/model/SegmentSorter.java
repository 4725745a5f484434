/*
 * An empty class whose instances sort and store nothing.
 */
package app.model;

public class SegmentSorter {
}
