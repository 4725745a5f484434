/*
 * Declares an empty public class; it has no members of its own.
 */
package app.codec;

public class ConfigDecoder {
}
