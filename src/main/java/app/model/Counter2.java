/*
 * A second EmptyAction subclass, equally empty: no bytes read, resolveByte yields 0.
 */
package app.model;

public class Counter2 extends EmptyAction {
}
