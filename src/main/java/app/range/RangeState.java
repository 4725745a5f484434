/*
 * An empty class: it declares no fields, methods or constructors.
 */
package app.range;

public class RangeState {
}
