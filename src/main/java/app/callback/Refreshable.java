/*
 * Declares a single callback with no arguments and no result, named refresh.
 */
package app.callback;

public interface Refreshable {
	public void refresh();
}
