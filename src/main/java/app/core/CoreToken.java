/*
 * An empty public class whose instances carry nothing but Object's default methods.
 */
package app.core;

public class CoreToken {
}
