/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package cache;

public class Entry {
}
