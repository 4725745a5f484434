/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package data;

public class Text {
}
