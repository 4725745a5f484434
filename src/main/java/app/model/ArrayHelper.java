/*
 * Inherits EmptyAction unchanged, so reading consumes nothing and resolveByte yields 0.
 */
package app.model;

public class ArrayHelper extends EmptyAction {
}
