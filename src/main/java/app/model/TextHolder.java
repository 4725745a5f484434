/*
 * An empty class whose instances store no text or other state.
 */
package app.model;

public class TextHolder {
}
