/*
 * Adds no members to EmptyAction: read consumes nothing and resolveByte returns 0.
 */
package app.model;

public class Label extends EmptyAction {
}
