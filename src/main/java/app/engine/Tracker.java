/*
 * Declares an empty class with no members, so it keeps no state.
 */
package app.engine;

public class Tracker {
}
