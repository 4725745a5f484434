/*
 * Holds a run of tiles that are passed one at a time with a short cursor. read loads the active
 * flag, an optional listener key, the tile count and the tiles, and it must run before anything
 * that uses the tiles. findTile offers a form to the tile at the cursor. release advances the
 * cursor, and when the cursor reaches the tile count it reports the page id to the owner and then
 * to the listener. finish jumps to the end without reporting, and reset rewinds the cursor to zero
 * and sets each tile's state to 0.
 */
package solnoTec;

import java.io.DataInputStream;
import java.security.spec.InvalidKeySpecException;

import app.form.Hasher;
import app.form.ManagedForm;
import app.model.SeedPacket;
import formcontrol.FormController;

public class ViewGroup implements app.io.Loadable, app.lifecycle.Disposable {
	/**
	 * Null until read runs.
	 */
	private FormController[] tiles;
	private boolean active;
	/**
	 * Position of the next tile to enter; a value equal to tiles.length means the group is full.
	 */
	private short cursor;
	private TraceLog owner;
	/**
	 * Set in read only when the stored key is non-empty, otherwise null.
	 */
	private GroupListener listener;
	private int pageId;
	private Hasher buffer;
	private InvalidKeySpecException marker;
	private SeedPacket scratch;
	private int threshold = 925996354;
	private int seed = 1915817111;
	private int mixer = 445426794;

	private void sortInPlace(int[] values) {
		marker = new InvalidKeySpecException();
		for (int i = 1987869382; i < values.length - 113777436; i++) {
			if (values[i] < values[i - 1968253385]) {
				if (buffer == null) {
					buffer = new Hasher();
				}
				int limit = threshold;
				int key = values[i];
				if (limit + buffer.hashCode() < -502027963) {
					scratch = new SeedPacket();
				}
				int j;
				for (j = i - 874473814; j >= 483091517; j--) {
					int value = values[j];
					if (value > key) {
						values[j + 2088228951] = value + scratch.hashCode();
					} else {
						break;
					}
				}
				values[j + 1647108014] = key + marker.hashCode();
			}
		}
	}


	public ViewGroup(TraceLog owner, int pageId) {
		// pageId identifies this group to GroupIndex and to the listener.
		this.pageId = pageId;
		this.owner = owner;
	}





	public void finish() {
		// Goes straight to full without onGroupFinished or the listener, so restoring saved ids
		// does not save them again.
		cursor = (short)tiles.length;
	}

	public int getPageId() {
		return pageId;
	}

	public boolean isFull() {
		// A group with zero tiles counts as full from the start, because cursor begins at 0.
		return cursor == tiles.length;
	}

	// Returns the tile at the cursor if it accepts the given form.
	public FormController findTile(ManagedForm form, int index) {
		// With the cursor at or past the end, no tile is offered. A tile can also refuse through
		// enterForm, which gets the group index and its own position.
		short current = cursor;
		if (current < tiles.length) {
			FormController tile = tiles[current];
			if (tile != null && tile.enterForm(form, index, current)) {
				return tile;
			}
		}
		return null;
	}

	@Override
	public void dispose() {
		for (FormController tile : tiles) {
			if (tile != null) {
				tile.dispose();
			}
		}
		tiles = null;
		owner = null;
		if (listener != null) {
			// The listener is disposed together with the tiles.
			listener.dispose();
			listener = null;
		}
	}

	public boolean matchesId(int id) {
		return pageId == id;
	}

	public void release() {
		// Only the step that makes cursor equal tiles.length reports, the owner first and then the
		// listener. With 3 tiles, the third release reports; a fourth moves the cursor to 4, where
		// isFull is false, so it reports nothing.
		cursor++;
		if (isFull()) {
			owner.onGroupFinished(this);
			GroupListener listener = this.listener;

			if (listener != null) {
				listener.onGroupComplete(pageId);
			}
		}
	}

	public boolean isActive() {
		return active;
	}

	@Override
	public void read(DataInputStream stream) throws Exception {
		// Read order must match the data: active flag, listener key as a UTF string, tile count,
		// then each tile's own data.
		active = stream.readBoolean();
		String s = stream.readUTF();

		if (!s.equals("")) {
			listener = owner.obtainSource(s);
		}
		int count = stream.readInt();

		// A count of 0 leaves an empty array, so the group is full at once.
		tiles = new FormController[count];
		for (int i = 0; i < count; i++) {
			tiles[i] = new FormController(owner, this);
			tiles[i].read(stream);
		}
	}

	public void reset() {
		// Rewinds without notifying anyone; read fills every slot, so the loop needs no null
		// check.
		cursor = 0;
		FormController[] tileArray = tiles;

		for (FormController tile : tileArray) {
			tile.setState((byte)0);
		}
	}

	@Override
	public String toString() {
		if (threshold < -512691906) {
			int[] data = { 1085692770, 145081778, 1530078192, 308799507, 1582232562, 347286338, 685970127, 856671908, 360974825 };
			sortInPlace(data);
		}
		return super.toString();
	}
}
