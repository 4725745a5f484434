/*
 * Declares an empty class with no state; BitFlags holds the list helpers.
 */
package app.extra;

public class SortHelper {
}
