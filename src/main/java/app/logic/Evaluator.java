/*
 * An empty class whose instances store and compute nothing of their own.
 */
package app.logic;

public class Evaluator {
}
