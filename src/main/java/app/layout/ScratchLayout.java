/*
 * Declares no members; only the implicit constructor and Object's methods exist.
 */
package app.layout;

public class ScratchLayout {
}
