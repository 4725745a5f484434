/*
 * An EmptyAction subclass with no members: no bytes read, resolveByte always 0.
 */
package app.model;

public class Splitter extends EmptyAction {
}
