/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package goods;

public class TagCondition {
}
