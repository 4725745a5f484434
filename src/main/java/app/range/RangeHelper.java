/*
 * Declares no members; instances compute nothing of their own.
 */
package app.range;

public class RangeHelper {
}
