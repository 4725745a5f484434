/*
 * An EmptyAction subclass adding nothing: its record reads no bytes, resolves to 0.
 */
package app.model;

public class HasherHelper extends EmptyAction {
}
