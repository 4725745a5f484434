/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package codec;

public class KeyCodec {
}
