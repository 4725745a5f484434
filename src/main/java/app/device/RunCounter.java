/*
 * Declares a public class that has no fields and defines no methods.
 */
package app.device;

public class RunCounter {
}
