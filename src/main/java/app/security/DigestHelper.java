/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package app.security;

public class DigestHelper {
}
