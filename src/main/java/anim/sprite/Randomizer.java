/*
 * An empty public class: only the implicit no-argument constructor exists.
 */
package anim.sprite;

public class Randomizer {
}
