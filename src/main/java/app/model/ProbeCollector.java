/*
 * An empty class whose instances collect and hold nothing.
 */
package app.model;

public class ProbeCollector {
}
