/*
 * Declares a public class with no members, so its instances carry no state.
 */
package anim.sprite;

public class SpriteConfig {
}
