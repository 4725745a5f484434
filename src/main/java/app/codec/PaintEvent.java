/*
 * An empty public class: it declares no fields, constructors or methods.
 */
package app.codec;

public class PaintEvent {
}
