/*
 * Declares an empty class with no fields, methods or declared constructor.
 */
package app.engine;

public class SortCache {
}
