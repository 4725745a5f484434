/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package clock;

public class Tick {
}
