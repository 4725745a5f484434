/*
 * Declares no members; instances store and compute nothing of their own.
 */
package app.model;

public class PivotSalt {
}
