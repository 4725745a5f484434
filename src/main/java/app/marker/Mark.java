/*
 * Declares no members; this Mark is its own type, distinct from the others.
 */
package app.marker;

public class Mark {
}
