/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package layout;

public class LayoutInfo {
}
