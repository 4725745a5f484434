/*
 * An EmptyAction subclass adding nothing: read consumes no bytes, resolveByte returns 0.
 */
package app.model;

public class ScratchBuffer extends EmptyAction {
}
