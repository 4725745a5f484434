/*
 * Inherits EmptyAction unchanged, so its record reads no bytes and resolves to 0.
 */
package app.model;

public class Labeler extends EmptyAction {
}
