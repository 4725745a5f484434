/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package app.tags;

public class TagCounter {
}
