/*
 * Declares an empty public class in app.codec, with nothing declared beyond its name.
 */
package app.codec;

public class TextHolder {
}
