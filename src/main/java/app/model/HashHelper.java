/*
 * Adds no members to EmptyAction: no bytes read, resolveByte always 0.
 */
package app.model;

public class HashHelper extends EmptyAction {
}
