/*
 * An empty class: instances store nothing and define no behaviour of their own.
 */
package app.layout;

public class LayoutInfo {
}
