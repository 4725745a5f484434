/*
 * An empty class whose instances parse and store nothing.
 */
package app.model;

public class Parser {
}
