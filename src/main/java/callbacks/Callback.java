/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package callbacks;

public class Callback {
}
