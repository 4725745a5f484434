/*
 * Adds nothing to EmptyAction: no bytes read and resolveByte returns 0.
 */
package app.model;

public class LinkAction extends EmptyAction {
}
