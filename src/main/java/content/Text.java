/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package content;

public class Text {
}
