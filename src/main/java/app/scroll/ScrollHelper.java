/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package app.scroll;

public class ScrollHelper {
}
