/*
 * An empty class, separate from app.keys' KeyHolder, declaring no members.
 */
package app.model;

public class KeyHolder {
}
