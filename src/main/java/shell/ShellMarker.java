/*
 * Declares a public class that has no fields or methods of its own.
 */
package shell;

public class ShellMarker {
}
