/*
 * Declares an empty class: no fields, methods or constructors, so it holds no state.
 */
package app.effect;

public class Fader {
}
