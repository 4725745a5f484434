/*
 * Inherits EmptyAction as is, so its record reads no bytes and resolves to 0.
 */
package app.model;

public class ChecksumHolder extends EmptyAction {
}
