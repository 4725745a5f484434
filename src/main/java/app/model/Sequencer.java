/*
 * Adds nothing to EmptyAction: its record is empty and resolveByte returns 0.
 */
package app.model;

public class Sequencer extends EmptyAction {
}
