/*
 * An EmptyAction subclass adding nothing: read is a no-op, resolveByte gives 0.
 */
package app.model;

public class Ledger extends EmptyAction {
}
