/*
 * Declares an empty public class holding no state or behaviour.
 */
package app.codec;

public class Packer {
}
