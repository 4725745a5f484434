/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package app.text;

public class Describer {
}
