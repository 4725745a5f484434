/*
 * An empty class whose instances carry only what Object provides.
 */
package app.model;

public class SortMarker {
}
