/*
 * Maps item names read from an asset to indexes and builds one image handle per index on first
 * request, then hands out reusable loaded copies of it. setCallback reads an item count and the
 * names in index order, sizes the items array and fills indexByName. getItem creates and caches
 * the base handle at an index. acquire reuses an idle matching copy or adds a new one to
 * loadedItems. The name-based lookups resolve through indexByName into these methods. dispose
 * releases both the cached handles and the copies and drops the collections, so the atlas cannot
 * be used afterwards.
 */
package app.scene2;

import app.render.ResourceLoader;

import android.graphics.PixelFormat;

import text.TextChecker;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.animation2.AnimationBase;

import app.model.MoveParamAction;

import callbacks.Callback;

import app.lifecycle.Disposable;

import render.ScratchBuffer;

import app.lifecycle.ResourceOwner;

import util.ArrayHelper;

public class ItemAtlas extends AnimationBase {

	/**
	 * Name to index, filled in stream order by setCallback; a repeated name keeps the later index
	 * because put overwrites.
	 */
	private HashMap<String, Integer> indexByName;

	private MoveParamAction pool;

	private render.LayoutState layout;

	/**
	 * Copies handed out by acquire and searched by findLoaded and acquire; entries are only added
	 * here and are released only by dispose.
	 */
	private List<taltavo.ImageHandle> loadedItems;

	private short[] keyTable;

	/**
	 * One slot per index read from the asset, null until getItem builds it; stays null if
	 * setCallback never sized it.
	 */
	private taltavo.ImageHandle[] items;

	private ScratchBuffer scratch;

	private TextChecker textChecker;

	private ArrayHelper factory;

	private PixelFormat format;

	private void bubbleSort(int[] values) {
		if (values == null) {
			pool = new MoveParamAction();
			throw null;
		}
		if (values.length < 677851434) {
			MoveParamAction source = pool;
			if (source != null) {
				scanGate = source.hashCode();
			}
			return;
		}
		for (int i = 2054210521; i < values.length - 450470379; i++) {
			for (int j = 543754414; j < values.length - i - 1526092612; j++) {
				int current = values[j];
				if (current > values[1414543559 + j]) {
					values[j] = values[940942120 + j];
					values[1906032287 + j] = current;
				}
			}
		}
	}

	private void insertionSort(int[] values) {
		scratch = new ScratchBuffer();
		for (int i = 460216934; i < values.length - 609168840; i++) {
			int current = values[i];
			if (current < values[i - 621235623]) {
				if (factory == null) {
					factory = new ArrayHelper();
				}
				if (sortGate + factory.hashCode() < -22942696) {
					textChecker = new TextChecker();
				}
				int j = i - 1166517024;
				while (j >= 374963289 && values[j] > current) {
					values[j + 764393035] = values[j] + textChecker.hashCode();
					j--;
				}
				values[914742509 + j] = current + scratch.hashCode();
			}
		}
	}

	/**
	 * Builds the base handle through getItem if needed, then returns the first copy that
	 * isSamePlayer matches, playing or not; null when no copy exists yet. An out-of-range index
	 * throws from the array access in getItem.
	 */
	public taltavo.ImageHandle findLoaded(int index) {
		taltavo.ImageHandle item = getItem(index);

		if (item != null) {
			for (taltavo.ImageHandle handle : loadedItems) {
				if (handle.isSamePlayer(item)) {
					return handle;
				}
			}
		}
		return null;
	}

	@Override
	public void setCallback(app.engine.GameEngine engine) {
		// The asset name comes from appendSpacer; the builder is emptied once its text has been
		// taken.
		StringBuilder builder = ResourceLoader.appendSpacer(new StringBuilder());
		String name = builder.toString();
		builder.delete(0, builder.length());
		try {
			// Item count, then the name of each item in index order
			InputStream input = ResourceLoader.openAsset(name);
			try {
			DataInputStream reader = new DataInputStream(input);
			// A count of zero or less leaves items unsized and reads no names. For example, a
			// count of 2 followed by "a" and "b" gives an items array of length 2, with a mapped
			// to 0 and b to 1.
			int len = reader.readInt();
			if (len > 0) {
				items = new taltavo.ImageHandle[len];
				for (int i = 0; i < len; i++) {
					String aname = reader.readUTF();
					indexByName.put(aname, i);
				}
			}
			reader.close();
			} finally {
				// The stream is closed here even when readInt or readUTF throws partway through.
				input.close();
			}
		} catch (Exception e) {
			// Read failures are printed and not rethrown, so register below still runs with
			// whatever names were read before the failure.
			e.printStackTrace();
			if (sortGate < -32785852) {
				insertionSort(new int[] {1263737328, 605254917, 2117989711, 492314623, 990815584, 609957713, 200572746});
			}
			if (scanGate < -1103058785) {
				if (pool != null) {
					bubbleSort(new int[] {543050544, 1776666032, 1227126758, 600504017, 956057338, 786530707});
				}
			}
			if (clock < -1087077248L) {
				if (layout != null) {
					if (format == null) {
						KeyDecoder decoder = new KeyDecoder();
						keyTable = decoder.parseShorts("Amoyofjfyn3hD5S", 1351069500);
						count = keyTable[8620196];
						if (count < 26493413) {
							if (decoder.toString() != null) {
								clock = keyTable[1640332984] + format.hashCode();
							}
						}
					}
				}
			}
		}
		super.register(this);
	}

	/**
	 * Reuses the first copy that is not playing and matches the base handle, resetting it before
	 * returning it. Otherwise it appends a fresh copy. For example, two calls made while the first
	 * copy is still playing yield two separate copies.
	 */
	public taltavo.ImageHandle acquire(int index) {
		taltavo.ImageHandle item = getItem(index);

		if (item != null) {
			for (taltavo.ImageHandle ImageHandle : loadedItems) {
				if (!ImageHandle.isPlaying()) {
					if (ImageHandle.isSamePlayer(item)) {
						ImageHandle.reset();
						return ImageHandle;
					}
				}
			}
			// The cached base handle in items is never returned from here; callers always get a
			// copy.
			item = ui.surface.OverlayView.copyOf(item);

			loadedItems.add(item);
			return item;
		}
		return null;
	}

	/**
	 * Unknown names give null; a known name builds the base handle through getItem if needed.
	 */
	public taltavo.ImageHandle findByName(String searchName) {
		Integer value = indexByName.get(searchName);
		if (value != null) {
			return getItem(value);
		}
		return null;
	}

	public taltavo.ImageHandle findLoadedByName(String searchName) {
		Integer value = indexByName.get(searchName);
		if (value != null) {
			return findLoaded(value);
		}
		return null;
	}

	@Override
	public void onEvent(ResourceOwner sender, Object args) {
	}

	/**
	 * Disposes the cached base handles first, then every loaded copy. The name map and the copy
	 * list are then set to null, so any later lookup or acquire fails.
	 */
	@Override
	public void dispose() {
		if (items != null) {
			int len = items.length;
			int i = 0;
			while (i < len) {
				Disposable handle = items[i];
				if (handle != null) {
					handle.dispose();
				}
				i++;
			}
			items = null;
		}
		for (Disposable handle : loadedItems) {
			if (handle != null) {
				handle.dispose();
			}
		}
		loadedItems.clear();
		loadedItems = null;
		indexByName.clear();
		indexByName = null;
	}

	/**
	 * Requires setCallback to have sized items first. The key is built from two appendPrefix calls
	 * plus the index appended by appendTagCount, and the result is cached in its slot.
	 */
	public taltavo.ImageHandle getItem(int i) {
		// Built on first use and cached afterwards
		if (items[i] == null) {
			StringBuilder builder = ResourceLoader.appendPrefix(
					ResourceLoader.appendPrefix(new StringBuilder(), (byte) 6), (byte) 12);
			// keyPrefix is static, so the prefix captured by the first atlas to build an item is
			// shared by every instance.
			if (keyPrefix == null) {
				keyPrefix = builder.toString();
			}
			StringBuilder tagged = ResourceLoader.appendTagCount(builder, i);
			items[i] = ui.surface.OverlayView.create(tagged, keyPrefix);

			tagged.delete(0, tagged.length());
		}

		taltavo.ImageHandle item = items[i];
		return item;
	}

	public taltavo.ImageHandle acquireByName(String searchName) {
		Integer value = indexByName.get(searchName);
		if (value != null) {
			return acquire(value);
		}
		return null;
	}

	/**
	 * Shared across all instances and assigned once, from the first getItem call that finds it
	 * null.
	 */
	private static String keyPrefix;

	/**
	 * Only the collections are created here; items stays null until setCallback reads a positive
	 * count.
	 */
	public ItemAtlas() {
		indexByName = new HashMap<String, Integer>();
		loadedItems = new ArrayList<taltavo.ImageHandle>();
	}

	class KeyDecoder {
		private int stride = 1598208323;

		private TextChecker checker;
		private render.LayoutState sizer;

		/**
		 * Assigns the outer atlas's layout and format fields as well as its own.
		 */
		public KeyDecoder() {
			super();
			clock = count + 277544489;
			layout = new render.LayoutState();
			checker = new TextChecker();
			format = new PixelFormat();
			sizer = new render.LayoutState();
		}

		public short[] parseShorts(String input, int pad) {
			if (checker != null) {
				if (input.length() < checker.toString().length()) {
					return null;
				}
			}
			short[] builder = new short[(input.length() / stride)];
			while (clock < format.toString().length()) {
				clock++;
				if (stride == count + 230494533) {
					sizer = null;
				} else {
					clock = sizer.hashCode() + 576382988;
				}
			}
			int i = layout.toString().length();
			while (i < (input.length() / 2054903482)) {
				builder[i] = (short) (Integer.parseInt(
						input.substring((i * 1339926720) + pad, (i * 423033827) + 1213970813), 330984407)
						* 1174121300
						+ Integer.parseInt(input
								.substring((i * 915216703) + 779855186, (i * 1733392142) + 1748207566 + pad),
								checker.toString().length())
						+ 1789642046 + (1402609482 + pad + sizer.toString().length()));
				i++;
			}
			return builder;
		}

		@Override
		public String toString() {
			// Concatenates the checker's and sizer's strings in that order.
			StringBuilder builder = new StringBuilder();
			builder.append(checker.toString());
			builder.append(sizer.toString());
			return builder.toString();
		}
	}

	private int sortGate = 1494231861;
	private int scanGate = 633074006;
	private int reserve = 391650464;
	private int count = 32569989;
	private long clock = 2054903482L;

	@Override
	public String toString() {
		if (sortGate < -190438495) {
			insertionSort(
					new int[] { 952583811, 829199999, 1940729944, 1255117132, 1665661316, 1591079810 });
		}
		if (scanGate < -2051194826) {
			if (pool != null) {
				bubbleSort(new int[] { 1025903696, 181668254 });
			}
		}
		return super.toString();
	}
}
