/*
 * Inherits EmptyAction as is, so its record is empty and resolves to 0.
 */
package app.model;

public class FrameHelper extends EmptyAction {
}
