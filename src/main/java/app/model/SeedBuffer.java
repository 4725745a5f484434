/*
 * An empty class with only the implicit no-argument constructor.
 */
package app.model;

public class SeedBuffer {
}
