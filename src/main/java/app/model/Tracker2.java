/*
 * A second tracker action, equally empty: read does nothing, resolveByte returns 0.
 */
package app.model;

public class Tracker2 extends EmptyAction {
}
