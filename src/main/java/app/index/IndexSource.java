/*
 * An empty class with no fields or methods; instances hold no state.
 */
package app.index;

public class IndexSource {
}
