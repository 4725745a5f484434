/*
 * An empty public class; only the implicit no-argument constructor creates instances.
 */
package app.core;

public class CoreRecord {
}
