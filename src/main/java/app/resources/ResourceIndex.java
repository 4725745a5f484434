/*
 * Declares a public class with no members; only the implicit no-argument constructor and Object's
 * methods exist.
 */
package app.resources;

public class ResourceIndex {
}
