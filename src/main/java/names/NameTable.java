/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package names;

public class NameTable {
}
