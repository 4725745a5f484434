/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package marks;

public class Mark {
}
