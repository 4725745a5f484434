/*
 * An empty class whose instances write and store nothing.
 */
package app.model;

public class ValueWriter {
}
