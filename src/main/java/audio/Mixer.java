/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package audio;

public class Mixer {
}
