/*
 * An EmptyAction subclass with no members: its record is empty and resolves to 0.
 */
package app.model;

public class ActionSlot extends EmptyAction {
}
