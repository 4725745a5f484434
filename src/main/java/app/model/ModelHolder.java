/*
 * An empty class: an instance holds no state and does no work.
 */
package app.model;

public class ModelHolder {
}
