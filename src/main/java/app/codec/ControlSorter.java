/*
 * An empty public class: no fields or methods are declared here.
 */
package app.codec;

public class ControlSorter {
}
