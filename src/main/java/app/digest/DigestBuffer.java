/*
 * Declares a public class with an empty body and the implicit no-argument constructor.
 */
package app.digest;

public class DigestBuffer {
}
