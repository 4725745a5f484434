/*
 * An empty class: nothing is grouped or stored by its instances.
 */
package app.markers;

public class MarkerGroup {
}
