/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package keys;

public class Key {
}
