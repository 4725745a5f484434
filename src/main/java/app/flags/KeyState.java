/*
 * An empty class: it declares no fields or methods, only Java's default constructor.
 */
package app.flags;

public class KeyState {
}
