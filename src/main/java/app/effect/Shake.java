/*
 * Declares an empty class; it has no state and no methods of its own.
 */
package app.effect;

public class Shake {
}
