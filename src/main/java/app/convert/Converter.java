/*
 * Declares an empty public class in app.convert, with no members and no conversion logic.
 */
package app.convert;

public class Converter {
}
