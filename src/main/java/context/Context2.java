/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package context;

public class Context2 {
}
