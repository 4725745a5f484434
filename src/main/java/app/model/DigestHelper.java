/*
 * An EmptyAction subclass with no members: read is a no-op, resolveByte returns 0.
 */
package app.model;

public class DigestHelper extends EmptyAction {
}
