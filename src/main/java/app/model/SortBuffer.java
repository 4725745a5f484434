/*
 * Declares no fields or methods; instances buffer and store nothing.
 */
package app.model;

public class SortBuffer {
}
