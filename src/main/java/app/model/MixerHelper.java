/*
 * An EmptyAction subclass with no members: read does nothing, resolveByte returns 0.
 */
package app.model;

public class MixerHelper extends EmptyAction {
}
