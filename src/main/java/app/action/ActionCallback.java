/*
 * An interface with no methods, so a class that implements it needs no added code.
 */
package app.action;

public interface ActionCallback {
}
