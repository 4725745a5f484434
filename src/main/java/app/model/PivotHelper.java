/*
 * An EmptyAction subclass with no members: empty record, resolveByte always 0.
 */
package app.model;

public class PivotHelper extends EmptyAction {
}
