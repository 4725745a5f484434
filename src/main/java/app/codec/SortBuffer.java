/*
 * Declares an empty public class in app.codec, with no fields, constructors beyond the default, or
 * methods.
 */
package app.codec;

public class SortBuffer {
}
