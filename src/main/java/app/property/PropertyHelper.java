/*
 * Declares no members; instances offer only the methods inherited from Object.
 */
package app.property;

public class PropertyHelper {
}
