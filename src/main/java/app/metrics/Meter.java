/*
 * Declares no members; instances offer only the methods inherited from Object.
 */
package app.metrics;

public class Meter {
}
