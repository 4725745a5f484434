/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package extra;

public class Marker {
}
