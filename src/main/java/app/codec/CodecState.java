/*
 * Declares an empty public class, holding no fields or methods.
 */
package app.codec;

public class CodecState {
}
