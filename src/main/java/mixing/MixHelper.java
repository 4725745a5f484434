/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package mixing;

public class MixHelper {
}
