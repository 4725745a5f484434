/*
 * Declares an empty class whose instances hold no fields and offer no methods.
 */
package app.errors;

public class ErrorSource {
}
