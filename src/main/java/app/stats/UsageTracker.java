/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package app.stats;

public class UsageTracker {
}
