/*
 * Declares no members; an instance holds no state of its own.
 */
package app.model;

public class Metrics {
}
