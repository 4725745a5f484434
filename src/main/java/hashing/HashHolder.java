/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package hashing;

public class HashHolder {
}
