/*
 * An empty public class; instances hold nothing and compare by identity alone.
 */
package app.device;

public class TraceMarker {
}
