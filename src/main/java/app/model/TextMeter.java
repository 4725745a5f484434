/*
 * Declares no members; instances measure and compute nothing.
 */
package app.model;

public class TextMeter {
}
