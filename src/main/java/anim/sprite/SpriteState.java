/*
 * Declares a public class without members; the default constructor is its only one.
 */
package anim.sprite;

public class SpriteState {
}
