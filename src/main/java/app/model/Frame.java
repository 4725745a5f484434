/*
 * An empty class with only the implicit constructor and Object's methods.
 */
package app.model;

public class Frame {
}
