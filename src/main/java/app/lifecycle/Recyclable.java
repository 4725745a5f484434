/*
 * A marker interface with no methods, so implementing it requires nothing.
 */
package app.lifecycle;

public interface Recyclable {
}
