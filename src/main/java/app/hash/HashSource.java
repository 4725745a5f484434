/*
 * An empty class with no fields or methods; instances hold no state.
 */
package app.hash;

public class HashSource {
}
