/*
 * Inherits EmptyAction unchanged, unlike app.pool's TextBuffer, reading nothing and resolving to
 * 0.
 */
package app.model;

public class TextBuffer extends EmptyAction {
}
