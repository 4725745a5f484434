/*
 * An empty class: it declares no fields, methods or constructors.
 */
package app.list;

public class ItemList {
}
