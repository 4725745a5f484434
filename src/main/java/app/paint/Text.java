/*
 * An empty class whose instances store no text or other state.
 */
package app.paint;

public class Text {
}
