/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package input;

public class KeyTracker {
}
