/*
 * An empty class: it declares no fields, methods or constructors.
 */
package app.monitor;

public class Monitor {
}
