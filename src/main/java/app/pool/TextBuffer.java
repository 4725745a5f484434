/*
 * An empty class, separate from app.model's TextBuffer, with no members.
 */
package app.pool;

public class TextBuffer {
}
