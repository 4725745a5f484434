/*
 * Declares no members and, unlike TextBuffer here, extends no action class.
 */
package app.model;

public class TextBuffer2 {
}
