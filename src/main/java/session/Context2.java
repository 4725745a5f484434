/*
 * Declares a public class that has no fields or methods of its own.
 */
package session;

public class Context2 {
}
