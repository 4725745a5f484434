/*
 * An empty class: it declares no fields or methods, only Java's default constructor.
 */
package app.gesture;

public class rW0411Placeholder {
}
