/*
 * An empty public class: it declares no fields or methods.
 */
package app.codec;

public class Filler {
}
