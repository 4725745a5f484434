/*
 * Declares no members and is extended by nothing among the shown classes.
 */
package app.model;

public class RangeBase {
}
