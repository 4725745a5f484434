/*
 * Declares no fields or methods; instances offer only Object's methods.
 */
package app.model;

public class Writer {
}
