/*
 * An EmptyAction subclass with no members: read is a no-op, resolveByte gives 0.
 */
package app.model;

public class Ticker extends EmptyAction {
}
