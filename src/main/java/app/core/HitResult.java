/*
 * Declares an empty public class; it holds no fields and defines no methods.
 */
package app.core;

public class HitResult {
}
