/*
 * Adds nothing to EmptyAction: read consumes no bytes and resolveByte returns 0.
 */
package app.model;

public class Namer extends EmptyAction {
}
