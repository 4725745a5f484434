/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package form;

public class FormHolder {
}
