/*
 * Declares no fields or methods and implements no painter interface.
 */
package app.paint;

public class Painter {
}
