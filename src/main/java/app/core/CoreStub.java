/*
 * Declares a public class with no state and no behaviour beyond Object's.
 */
package app.core;

public class CoreStub {
}
