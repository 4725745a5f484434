/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package geometry;

public class CollisionGrid {
}
