/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package counter;

public class CounterHelper {
}
