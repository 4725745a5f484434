/*
 * Declares an empty class with no members; instances carry no state or behaviour.
 */
package app.effect;

public class Glow {
}
