/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package limits;

public class LimitHolder {
}
