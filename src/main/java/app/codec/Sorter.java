/*
 * Declares an empty public class in app.codec, with no members, so instances carry no state.
 */
package app.codec;

public class Sorter {
}
