/*
 * Declares an empty class, separate from app.effect.Emitter, which does the particle work.
 */
package app.emit;

public class Emitter {
}
