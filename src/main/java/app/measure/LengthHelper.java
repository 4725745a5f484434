/*
 * An empty class, distinct from app.model's LengthHelper, with no members.
 */
package app.measure;

public class LengthHelper {
}
