/*
 * Inherits EmptyAction as is, so no bytes are read and resolveByte yields 0.
 */
package app.model;

public class IndexHolder extends EmptyAction {
}
