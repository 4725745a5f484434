/*
 * An EmptyAction subclass with no members; reading does nothing, resolveByte gives 0.
 */
package app.model;

public class Gauge extends EmptyAction {
}
