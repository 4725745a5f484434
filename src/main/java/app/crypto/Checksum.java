/*
 * Declares a public class with no fields or methods, so instances hold nothing.
 */
package app.crypto;

public class Checksum {
}
