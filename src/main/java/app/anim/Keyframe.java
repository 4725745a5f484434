/*
 * A public class without fields or methods, created through its default constructor.
 */
package app.anim;

public class Keyframe {
}
