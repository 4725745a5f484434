/*
 * Inherits EmptyAction unchanged: read consumes nothing and resolveByte returns 0.
 */
package app.model;

public class HashProbe extends EmptyAction {
}
