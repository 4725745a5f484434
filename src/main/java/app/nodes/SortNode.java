/*
 * An empty class with only the implicit constructor and Object's methods.
 */
package app.nodes;

public class SortNode {
}
