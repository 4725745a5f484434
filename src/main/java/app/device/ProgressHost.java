/*
 * An empty public class with no state, created through the implicit no-argument constructor.
 */
package app.device;

public class ProgressHost {
}
