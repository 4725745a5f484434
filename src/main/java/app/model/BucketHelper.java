/*
 * An EmptyAction subclass adding nothing: no bytes read, resolveByte always 0.
 */
package app.model;

public class BucketHelper extends EmptyAction {
}
