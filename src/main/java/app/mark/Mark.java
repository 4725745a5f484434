/*
 * An empty class, separate from the other Mark classes in sibling packages.
 */
package app.mark;

public class Mark {
}
