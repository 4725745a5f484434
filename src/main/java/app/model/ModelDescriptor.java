/*
 * Declares no members; only the implicit constructor and Object's methods exist.
 */
package app.model;

public class ModelDescriptor {
}
