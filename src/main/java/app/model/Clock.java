/*
 * An EmptyAction subclass with no members; reading and resolving do nothing but return 0.
 */
package app.model;

public class Clock extends EmptyAction {
}
