/*
 * Declares no members; an instance holds no value of its own.
 */
package app.model;

public class ValueHolder {
}
