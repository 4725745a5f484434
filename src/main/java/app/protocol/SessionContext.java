/*
 * Declares no fields or methods; an instance holds no state of its own.
 */
package app.protocol;

public class SessionContext {
}
