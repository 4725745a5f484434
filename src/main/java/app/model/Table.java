/*
 * An EmptyAction subclass adding nothing: empty record, resolveByte returns 0.
 */
package app.model;

public class Table extends EmptyAction {
}
