/*
 * Inherits EmptyAction unchanged, so its record reads nothing and resolves to 0.
 */
package app.model;

public class Describer extends EmptyAction {
}
