/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package effect;

public class ChannelEffect {
}
