/*
 * Told a group's page id once all its tiles are passed.
 */
package solnoTec;

public interface GroupListener extends app.lifecycle.Disposable {
	void onGroupComplete(int id);
}
