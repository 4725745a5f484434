/*
 * Declares an empty public class in app.codec that holds no state and defines no behavior.
 */
package app.codec;

public class SortHelper {
}
