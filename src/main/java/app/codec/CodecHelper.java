/*
 * Declares an empty public class with no state or behaviour.
 */
package app.codec;

public class CodecHelper {
}
