/*
 * An empty class whose instances store and compute nothing of their own.
 */
package app.model;

public class CounterTable {
}
