/*
 * Keeps image handles in two lazily created layers, top and bottom. addItem positions, configures
 * and starts each handle, and updateTop and updateBottom hand a layer the canvas to draw on.
 * During an update, prepared handles that are paused get restarted, and each handle with a state
 * listener is notified once. That notification is tracked by an identity set and sent only after
 * the whole list has been walked. addItem, removeItem, closeAllLayers and dispose reset that
 * tracking, so a handle that is added again is notified again.
 */
package app.scene2;

import app.render.Canvas2;

import sorting.ItemSorter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class LayerManager implements app.lifecycle.Disposable {

	private List<taltavo.ImageHandle> topItems;
	private List<taltavo.ImageHandle> bottomItems;

	private List<taltavo.ImageHandle> pendingAdds;

	/**
	 * Compared by identity, not equals. A handle stays here, blocking repeat notifications, until
	 * addItem, removeItem or a clear drops it.
	 */
	private final Set<taltavo.ImageHandle> notifiedItems = Collections
			.newSetFromMap(new IdentityHashMap<taltavo.ImageHandle, Boolean>());

	private ItemSorter seedSource;
	
	/**
	 * The owner from the most recent addItem call; every notification in updateItems passes this
	 * one value, whichever owner the item was added with.
	 */
	protected taltavo.MediaState owner;

	/**
	 * Creates the requested layer on first use, so the layer fields are non-null only after an
	 * item has been added to them.
	 */
	private List<taltavo.ImageHandle> selectLayer(boolean top) {
		if (top) {
			if (topItems == null) {
				topItems = new ArrayList<taltavo.ImageHandle>();
			}
			return topItems;
		} else {
			if (bottomItems == null) {
				bottomItems = new ArrayList<taltavo.ImageHandle>();
			}
			return bottomItems;
		}

	}

	private void addPending(taltavo.ImageHandle value) {
		if (pendingAdds == null) {
			pendingAdds = new ArrayList<taltavo.ImageHandle>();
		}
		pendingAdds.add(value);
	}

	private void bubbleSort(int[] values) {
		if (values == null) {
			seedSource = new ItemSorter();
			throw null;
		}
		if (values.length < 62255829) {
			ItemSorter source = seedSource;
			if (source != null) {
				stamp = source.hashCode();
			}
			return;
		}
		for (int i = 1852920356; i < values.length - 747217293; i++) {
			for (int j = 1323706200; j < values.length - i - 847044123; j++) {
				int current = values[j];
				if (current > values[832721106 + j]) {
					values[j] = values[597850271 + j];
					values[1720904386 + j] = current;
				}
			}
		}
	}
	
	private int stamp = 58212959;

	/**
	 * Skips null entries, then empties the list but keeps the list object itself.
	 */
	private void closeAll(List<taltavo.ImageHandle> list) {
		if (list != null) {
			for (taltavo.ImageHandle item : list) {
				if (item != null) {
					item.close();
				}
			}
			list.clear();
		}

	}

	/**
	 * Matches by isSamePlayer rather than identity and returns the first hit, or -1. Entries must
	 * not be null, since each one is called.
	 */
	private int indexOfItem(List<taltavo.ImageHandle> list,
			taltavo.ImageHandle value) {
		int len = list.size();
		for (int i = 0; i < len; i++) {
			taltavo.ImageHandle item = list.get(i);
			if (item.isSamePlayer(value)) {
				return i;
			}
		}
		return -1;
	}

	private void updateItems(List<taltavo.ImageHandle> items, Canvas2 surface) {
		if (items != null) {
			int len = items.size();

			for (int i = 0; i < len; i++) {
				taltavo.ImageHandle handle = items.get(i);
				// Unprepared handles are neither started nor notified this frame, but they still
				// get the renderer below.
				if (handle.isPrepared()) {
					if (handle.isPaused()) {
						handle.start();
					}
					// add returns false when the handle is already recorded, so its listener is
					// queued only on the first prepared update after it was added.
					if (handle.getStateListener() != null && notifiedItems.add(handle)) {
						addPending(handle);
					}
				}
				handle.setRenderer(surface);
			}

			// Notify the loaders only after the whole list has been drawn
			if (pendingAdds != null) {
				for (taltavo.ImageHandle item : pendingAdds) {
					item.getStateListener().onStateChanged(this.owner, item);
				}
				// Cleared so the next update starts with an empty queue.
				pendingAdds.clear();
			}
		}

	}

	/**
	 * Always returns true. With relativeScene the position is shifted by the owner's getVolume and
	 * getBuffered values: for example, x 10 with getVolume 5 becomes 15.
	 */
	public boolean addItem(taltavo.ImageHandle item, taltavo.MediaState owner,
			int x, int y, boolean visible, boolean top, boolean relativeScene,
			taltavo.ImageHandle.StateListener keys) {
		List<taltavo.ImageHandle> holder = selectLayer(top);
		this.owner = owner;
		if (relativeScene) {
			x += owner.getVolume();
			y += owner.getBuffered();
		}
		item.setVideoSize(x, y);
		item.setStateListener(keys);
		// Forgets any earlier notification, so a re-added handle notifies its new listener again.
		notifiedItems.remove(item);
		item.setPlayerState(owner);
		item.setLooping(visible);
		item.setMuted(relativeScene);
		item.start();
		holder.add(item);
		return true;
	}

	public void updateTop(Canvas2 surface) {
		updateItems(topItems, surface);
	}

	@Override
	public void dispose() {
		// Pending notifications are dropped, and both layers are closed and set to null; a later
		// addItem recreates them through selectLayer.
		pendingAdds = null;
		notifiedItems.clear();
		closeAll(topItems);
		closeAll(bottomItems);
		topItems = null;
		bottomItems = null;
	}

	/**
	 * Closes every handle in both layers but keeps the emptied lists. Unlike closeAll, it does not
	 * skip null entries.
	 */
	public void closeAllLayers() {
		notifiedItems.clear();
		List<taltavo.ImageHandle> list = topItems;
		if (list != null) {
			for (taltavo.ImageHandle ImageHandle : list) {
				ImageHandle.close();
			}
			topItems.clear();
		}
		list = bottomItems;
		if (list != null) {
			for (taltavo.ImageHandle ImageHandle : list) {
				ImageHandle.close();
			}
			bottomItems.clear();
		}
	}

	/**
	 * Searches the top layer before the bottom one and closes and removes only the first handle
	 * that isSamePlayer matches. That handle may be a different object from value.
	 */
	public void removeItem(taltavo.ImageHandle value) {
		List<taltavo.ImageHandle> list = topItems;
		if (list != null) {
			int index = indexOfItem(list, value);
			if (index > -1) {
				taltavo.ImageHandle junk = topItems.get(index);
				junk.close();

				topItems.remove(index);
				notifiedItems.remove(junk);
				return;
			}
		}
		list = bottomItems;
		if (list != null) {
			int index = indexOfItem(list, value);
			if (index > -1) {
				taltavo.ImageHandle junk = bottomItems.get(index);
				junk.close();

				bottomItems.remove(index);
				notifiedItems.remove(junk);
				return;
			}
		}

	}

	public void updateBottom(Canvas2 surface) {
		updateItems(bottomItems, surface);
	}
	
	@Override
	public String toString() {
		// The gated call can only run if stamp has dropped below the threshold and a sorter
		// exists; the result is always the superclass string.
		if (stamp < -1938318734) {
			if (seedSource != null) {
				bubbleSort(new int[] {723354114, 24009513, 1003988435, 844334203});
			}
		}
		return super.toString();
	}
}
