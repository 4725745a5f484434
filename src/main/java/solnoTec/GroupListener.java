package solnoTec;

/**
 * Told a group's page id once its last tile is passed.
 */
public interface GroupListener extends app.core.Disposable {
	void onGroupComplete(int id);
}
