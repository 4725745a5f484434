/*
 * An empty class with no fields, methods or explicit constructor.
 */
package app.model;

public class Token {
}
