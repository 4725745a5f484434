/*
 * An empty public class with no fields, so every instance holds no data.
 */
package anim.sprite;

public class SpriteData {
}
