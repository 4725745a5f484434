/*
 * An empty public class: it declares no fields, constructors or methods.
 */
package app.binding;

public class SelectBar {
}
