/*
 * An empty class with only the implicit no-argument constructor and Object's methods.
 */
package app.keys;

public class KeyLookup {
}
