/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package app.support;

public class Locator {
}
