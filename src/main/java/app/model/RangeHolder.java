/*
 * Adds no members to EmptyAction: read is a no-op and resolveByte returns 0.
 */
package app.model;

public class RangeHolder extends EmptyAction {
}
