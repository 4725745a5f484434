/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package encoding;

public class Codec {
}
