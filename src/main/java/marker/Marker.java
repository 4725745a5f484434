/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package marker;

public class Marker {
}
