/*
 * Inherits EmptyAction as is, so its record reads nothing and resolves to 0.
 */
package app.model;

public class StateHolder extends EmptyAction {
}
