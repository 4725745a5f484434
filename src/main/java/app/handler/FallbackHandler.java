/*
 * An empty class with no fields or methods; instances hold no state.
 */
package app.handler;

public class FallbackHandler {
}
