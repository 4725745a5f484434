/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package loader;

public class Loader {
}
