/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package graphics;

public class Sprite {
}
