/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package mark;

public class Marker {
}
