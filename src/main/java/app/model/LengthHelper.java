/*
 * An empty class, distinct from app.measure's LengthHelper, with no members.
 */
package app.model;

public class LengthHelper {
}
