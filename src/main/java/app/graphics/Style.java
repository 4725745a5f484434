/*
 * An empty class with no members; Styles.createDefault returns a new one.
 */
package app.graphics;

public class Style {
}
