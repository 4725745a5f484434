/*
 * Declares no fields, methods or constructors; it offers only what Object provides.
 */
package app.keys;

public class Key {
}
