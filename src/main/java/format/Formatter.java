/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package format;

public class Formatter {
}
