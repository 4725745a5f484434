/*
 * Manages an animation bank's resources: the constructor reads one table asset that gives the
 * number of frame slots, a table of short rows, sound names with one flag byte each, and the
 * number of entry slots. Entries, frames and sound players are then created lazily into these
 * fixed-size arrays, with a null slot meaning not loaded. Every loading and unloading method
 * follows the same path: create or dispose entries by index, call collectIndices to gather the
 * frame and sound slots the loaded entries reference, free or stop the unreferenced ones, then
 * load the referenced slots that are still empty. The remap map filled by addRemap is passed to
 * every frame load and cleared after each batch, so addRemap must be called just before the load
 * it should affect.
 */
package animation;

import keys.Key;
import app.lifecycle.Disposable;
import probing.Probe;
import app.render.AudioPlayer;
import app.render.ResourceLoader;
import app.render.SoundEffect;
import app.sprite.Frame;
import app.sprite.SpritePart;
import app.animation.Animation;
import app.animation.EntryRecord;
import thumbnail.ThumbnailCache;
import solnoTec.TraceLog;
import app.flags.BitFlags;

import java.io.IOException;

public class AnimationBank implements Disposable {
	/**
	 * Filled by addRemap and passed to every Frame.loadFrame call; each batch of frame loads
	 * clears it.
	 */
	private java.util.HashMap<Short, Short> remap;
	/**
	 * Rows read by readTable; stays null when the stored row count is zero or negative, and
	 * addRemap then does nothing.
	 */
	private short[][] groupTable;
	/**
	 * Frame slots sized by the first short of the asset; slots are filled by index and nulled when
	 * disposed.
	 */
	private Frame[] images;
	/**
	 * Entry slots sized by the last short of the asset.
	 */
	private AnimationEntry[] entries;
	/**
	 * Parallel to soundNames and soundFlags: slot i is created from soundNames[i] and
	 * soundFlags[i].
	 */
	private AudioPlayer[] sounds;
	private String[] soundNames;
	private byte[] soundFlags;
	private Probe probe;
	private int probeMarker;
	private TraceLog trace;
	private int traceMarker;
	private ThumbnailCache hasher;
	private int checkSeed;
	public AnimationBank(String str) {
		this.checkSeed = 692161940;
		this.traceMarker = 2114583005;
		this.probeMarker = 1418524643;
		// An exception from load is caught and the constructor returns, so the bank can be left
		// with null arrays.
		try {
			load(str);
		} catch (Exception ex) {
			if (this.checkSeed >= -249913252 || this.hasher == null) {
				return;
			}
			sortInts(new int[]{1846252960, 223134913, 728212055, 507049191, 512448026, 1813054839, 390956944, 418604560});
		}
	}
	/**
	 * A count of -1 leaves all three sound arrays null and the loop does not run; a count of 0
	 * gives empty arrays; any other negative count makes the allocation throw.
	 */
	private void readNames(java.io.DataInputStream dataInputStream) throws java.io.IOException {
		short s = dataInputStream.readShort();
		if (s != -1) {
			this.soundNames = new String[s];
			this.soundFlags = new byte[s];
			this.sounds = new AudioPlayer[s];
		}
		for (int i = 0; i < s; i++) {
			this.soundNames[i] = dataInputStream.readUTF();
			this.soundFlags[i] = dataInputStream.readByte();
		}
	}
	/**
	 * Fields are read in fixed order (frame count, row table, sound names, entry count) and must
	 * match the asset layout. The arrays are allocated only after the stream closes, so a failed
	 * read leaves images and entries unset.
	 */
	private void load(String str) throws java.io.IOException {
		java.io.DataInputStream dataInputStream = new java.io.DataInputStream(ResourceLoader.openAsset(str));
		short s;
		short s2;
		try {
			s = dataInputStream.readShort();
			readTable(dataInputStream);
			readNames(dataInputStream);
			s2 = dataInputStream.readShort();
		} finally {
			dataInputStream.close();
		}
		this.images = new Frame[s];
		this.entries = new AnimationEntry[s2];
	}
	private void readTable(java.io.DataInputStream dataInputStream) throws java.io.IOException {
		// Layout is an int row count, then for each row a short length followed by that many
		// shorts. For example, count 2 with lengths 3 and 1 gives rows of 3 values and 1 value.
		int readInt = dataInputStream.readInt();
		if (readInt > 0) {
			this.groupTable = new short[readInt][];
			for (int i = 0; i < readInt; i++) {
				short readShort = dataInputStream.readShort();
				this.groupTable[i] = new short[readShort];
				for (int i2 = 0; i2 < readShort; i2++) {
					this.groupTable[i][i2] = dataInputStream.readShort();
				}
			}
		}
	}
	// Indices of resources not owned by their entry are stored as -index - 1.
	private void collectIndices(AnimationEntry[] animationEntryArr, java.util.List<Integer> list, java.util.List<Integer> list2) {
		// Walks every non-null entry, animation, frame and part: list receives the frame index of
		// each part, list2 the sound index of each frame.
		for (int i = 0; i < animationEntryArr.length; i++) {
			AnimationEntry animationEntry = animationEntryArr[i];
			if (animationEntry != null) {
				Animation[] animations = animationEntry.getAnimations();
				if (animations != null) {
					for (int i2 = 0; i2 < animations.length; i2++) {
						Animation animation = animations[i2];
						if (animation != null) {
							EntryRecord[] frames = animation.getFrames();
							for (int i3 = 0; i3 < frames.length; i3++) {
								SpritePart[] parts = frames[i3].getParts();
								short taskIndex = frames[i3].getTaskIndex();
								// -1 is a frame without a sound, which names no slot.
								if (taskIndex > -1 && !list2.contains(Integer.valueOf(taskIndex))) {
									if (animationEntry.isSoundBank()) {
										list2.add(Integer.valueOf(taskIndex));
									} else {
										// For example, sound 4 referenced by an entry without its
										// own sounds is stored as -5.
										list2.add(Integer.valueOf(-taskIndex - 1));
									}
								}
								for (int i4 = 0; i4 < parts.length; i4++) {
									short s = parts[i4].getFrameIndex();
									if (!list.contains(Integer.valueOf(s))) {
										if (animationEntry.isImageBank()) {
											list.add(Integer.valueOf(s));
										} else {
											list.add(Integer.valueOf(-s - 1));
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Shared by preload, registerIds and loadEntriesWithFlags once their entries exist. With z
	 * true it first frees frames and closes sounds that no loaded entry references. It then loads
	 * only non-negative (owned) indices whose slot is empty, so a frame referenced only through
	 * non-owning entries has to be loaded by loadImages.
	 */
	private void loadPending(String str, boolean z, StringBuilder sb) throws Exception {
		java.util.List list = new java.util.ArrayList();
		java.util.List list2 = new java.util.ArrayList();
		collectIndices(this.entries, list, list2);
		if (z) {
			disposeUnused(this.images, list, true);
		}
		int size = list.size();
		// The caller's builder may still hold the entry name; frame names are built from the
		// tagged index alone, with str passed separately to loadFrame.
		sb.delete(0, sb.length());
		for (int i = 0; i < size; i++) {
			int intValue = ((Integer) list.get(i)).intValue();
			if (intValue > -1 && this.images[intValue] == null) {
				sb = ResourceLoader.appendIntTagged(sb, intValue);
				this.images[intValue] = Frame.loadFrame(str, sb, (short) 20000, this.remap);
				sb.delete(0, sb.length());
			}
		}
		list.clear();
		java.util.HashMap<Short, Short> hashMap = this.remap;
		// Clearing here limits remaps set through addRemap to this one batch.
		if (hashMap != null) {
			hashMap.clear();
		}
		// With z false, players are neither stopped nor closed before new sounds load.
		if (z) {
			stopUnused(this.sounds, list2);
		}
		int size2 = list2.size();
		for (int i2 = 0; i2 < size2; i2++) {
			int intValue2 = ((Integer) list2.get(i2)).intValue();
			if (intValue2 > -1 && this.sounds[intValue2] == null) {
				// Sound names are built as str followed by the labeled name, unlike frame names.
				sb.append(str);
				sb = ResourceLoader.appendLabeledValue(sb, this.soundNames[intValue2]);
				this.sounds[intValue2] = SoundEffect.create(sb, this.soundFlags[intValue2]);
				sb.delete(0, sb.length());
				this.sounds[intValue2].setLoopCount(1);
			}
		}
		list2.clear();
	}
	/**
	 * With z true, negative entries are decoded, so frames referenced only by non-owning entries
	 * are kept. With z false, the list is passed as stored to BitFlags.containsInt.
	 */
	private void disposeUnused(Frame[] frameArr, java.util.List<Integer> list, boolean z) {
		if (z) {
			for (int i = 0; i < frameArr.length; i++) {
				if (frameArr[i] != null) {
					boolean z2 = false;
					int i2 = 0;
					while (true) {
						if (i2 >= list.size()) {
							break;
						}
						int intValue = ((Integer) list.get(i2)).intValue();
						if (intValue < 0) {
							// For example, -4 decodes to -(-4 + 1) = 3, matching slot 3.
							intValue = -(intValue + 1);
						}
						if (intValue == i) {
							z2 = true;
							break;
						}
						i2++;
					}
					if (!z2) {
						frameArr[i].dispose();
						frameArr[i] = null;
					}
				}
			}
			return;
		}
		for (int i3 = 0; i3 < frameArr.length; i3++) {
			if (frameArr[i3] != null && !BitFlags.containsInt(list, i3)) {
				frameArr[i3].dispose();
				frameArr[i3] = null;
			}
		}
	}
	private void sortInts(int[] iArr) {
		if (iArr != null) {
			if (iArr.length < 1362455368) {
				ThumbnailCache cache = this.hasher;
				if (cache == null) {
					return;
				}
				this.checkSeed = cache.hashCode();
				return;
			}
			for (int i = 1085256165; i < iArr.length - 507439864; i++) {
				for (int i2 = 925091167; i2 < iArr.length - i - 654390583; i2++) {
					int i3 = iArr[i2];
					if (i3 <= iArr[i2 + 148273406]) {
						continue;
					} else {
						iArr[i2] = iArr[i2 + 212285890];
						iArr[319624849 + i2] = i3;
					}
				}
			}
			return;
		}
		this.hasher = new ThumbnailCache();
		throw null;
	}
	/**
	 * Disposes every non-persistent entry, even one in the list, and every persistent entry that
	 * BitFlags.containsShort does not find. Only persistent listed entries survive; the callers'
	 * load loops then recreate the rest.
	 */
	private void disposeUnlisted(AnimationEntry[] animationEntryArr, java.util.List<Short> list) {
		for (short s = 0; s < animationEntryArr.length; s = (short) (s + 1)) {
			if (animationEntryArr[s] != null && (!animationEntryArr[s].isPersistent() || !BitFlags.containsShort(list, s))) {
				animationEntryArr[s].dispose();
				animationEntryArr[s] = null;
			}
		}
	}
	/**
	 * Every loaded player is stopped, including kept ones, so loading never leaves a sound
	 * playing; players not found in the list are also closed and cleared. A null array, left when
	 * the sound count was -1, is ignored.
	 */
	private void stopUnused(AudioPlayer[] audioPlayerArr, java.util.List<Integer> list) {
		if (audioPlayerArr == null) {
			return;
		}
		for (int i = 0; i < audioPlayerArr.length; i++) {
			if (audioPlayerArr[i] != null) {
				if (!BitFlags.containsInt(list, i)) {
					audioPlayerArr[i].stop();
					audioPlayerArr[i].close();
					audioPlayerArr[i] = null;
				} else {
					audioPlayerArr[i].stop();
				}
			}
		}
	}
	/**
	 * Returns the live array, so callers see slots change as entries load and unload.
	 */
	public AudioPlayer[] getSounds() {
		return this.sounds;
	}
	/**
	 * Index -1 and indices past the end of entries are skipped; an existing entry is not
	 * recreated. Each name is str followed by the index tag, and the new entry receives this bank.
	 */
	public void preload(String str, java.util.List<Short> list, boolean z, StringBuilder sb) throws Exception {
		if (z) {
			disposeUnlisted(this.entries, list);
		}
		for (int i = 0; i < list.size(); i++) {
			short shortValue = ((Short) list.get(i)).shortValue();
			if (shortValue != -1 && shortValue < this.entries.length && this.entries[shortValue] == null) {
				sb.delete(0, sb.length());
				sb.append(str);
				sb = ResourceLoader.appendIndex(sb, shortValue);
				this.entries[shortValue] = AnimationEntry.create(str, sb.toString(), this);
			}
		}
		loadPending(str, z, sb);
	}
	public void unloadEntries(boolean z, short... sArr) {
		AnimationEntry[] animationEntryArr = this.entries;
		if (animationEntryArr == null) {
			return;
		}
		// No range check here: every index must be a valid slot.
		for (short s : sArr) {
			AnimationEntry animationEntry = animationEntryArr[s];
			if (animationEntry != null) {
				animationEntry.dispose();
				this.entries[s] = null;
			}
		}
		// With z false, frames and sounds stay loaded even if nothing references them any more.
		if (!z) {
			return;
		}
		java.util.List arrayList = new java.util.ArrayList();
		java.util.List arrayList2 = new java.util.ArrayList();
		collectIndices(this.entries, arrayList, arrayList2);
		disposeUnused(this.images, arrayList, false);
		stopUnused(this.sounds, arrayList2);
		arrayList.clear();
		arrayList2.clear();
	}
	public AnimationEntry[] getEntries() {
		return this.entries;
	}
	/**
	 * Loads the given frame slots directly, whether or not any entry references them; indices must
	 * be in range.
	 */
	public void loadImages(String str, int... array) throws Exception {
		if (array == null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < array.length; i++) {
			int i2 = array[i];
			if (this.images[i2] == null) {
				sb = ResourceLoader.appendIntTagged(sb, i2);
				this.images[i2] = Frame.loadFrame(str, sb, (short) 20000, this.remap);
				sb.delete(0, sb.length());
			}
		}
		java.util.HashMap<Short, Short> hashMap = this.remap;
		if (hashMap != null) {
			hashMap.clear();
		}
	}
	/**
	 * With z, referenced empty frame slots are filled; with z2, referenced empty sound slots are
	 * filled.
	 */
	public void loadSome(String str, boolean z, boolean z2, short... sArr) throws Exception {
		StringBuilder sb = new StringBuilder();
		boolean z3 = false;
		for (int i = 0; i < sArr.length; i++) {
			short s = sArr[i];
			if (s != -1 && s < this.entries.length && this.entries[s] == null) {
				sb.append(str);
				sb = ResourceLoader.appendIndex(sb, s);
				this.entries[s] = AnimationEntry.create(str, sb.toString(), this);
				sb.delete(0, sb.length());
				z3 = true;
			}
		}
		// When every requested entry already existed or was skipped, frames and sounds are left
		// untouched.
		if (!z3) {
			return;
		}
		java.util.List list = new java.util.ArrayList();
		java.util.List list2 = new java.util.ArrayList();
		collectIndices(this.entries, list, list2);
		disposeUnused(this.images, list, false);
		if (z) {
			int size = list.size();
			for (int i2 = 0; i2 < size; i2++) {
				int intValue = ((Integer) list.get(i2)).intValue();
				if (intValue > -1 && this.images[intValue] == null) {
					sb = ResourceLoader.appendIntTagged(sb, intValue);
					this.images[intValue] = Frame.loadFrame(str, sb, (short) 20000, this.remap);
					sb.delete(0, sb.length());
				}
			}
			list.clear();
			java.util.HashMap<Short, Short> hashMap = this.remap;
			if (hashMap != null) {
				hashMap.clear();
			}
		}
		// Runs whether or not z2 is set, so all players end up stopped and unreferenced ones
		// closed.
		stopUnused(this.sounds, list2);
		if (z2) {
			int size2 = list2.size();
			for (int i3 = 0; i3 < size2; i3++) {
				int intValue2 = ((Integer) list2.get(i3)).intValue();
				if (intValue2 > -1 && this.sounds[intValue2] == null) {
					sb = ResourceLoader.appendLabeledValue(sb.append(str), this.soundNames[intValue2]);
					this.sounds[intValue2] = SoundEffect.create(sb, this.soundFlags[intValue2]);
					sb.delete(0, sb.length());
					this.sounds[intValue2].setLoopCount(1);
				}
			}
			list2.clear();
		}
	}
	/**
	 * Frees every frame, entry and player but keeps the arrays, names and flags, so the bank can
	 * be loaded again.
	 */
	public void clearAll() {
		int i = 0;
		if (this.images != null) {
			int i2 = 0;
			while (true) {
				Frame[] frameArr = this.images;
				if (i2 >= frameArr.length) {
					break;
				}
				Frame frame = frameArr[i2];
				if (frame != null) {
					frame.dispose();
					this.images[i2] = null;
				}
				i2++;
			}
		}
		if (this.entries != null) {
			int i3 = 0;
			while (true) {
				AnimationEntry[] animationEntryArr = this.entries;
				if (i3 >= animationEntryArr.length) {
					break;
				}
				AnimationEntry animationEntry = animationEntryArr[i3];
				if (animationEntry != null) {
					animationEntry.dispose();
					this.entries[i3] = null;
				}
				i3++;
			}
		}
		if (this.sounds != null) {
			// The counter i, still 0 from the top, indexes the sound slots.
			while (true) {
				AudioPlayer[] audioPlayerArr = this.sounds;
				if (i >= audioPlayerArr.length) {
					break;
				}
				AudioPlayer audioPlayer = audioPlayerArr[i];
				if (audioPlayer != null) {
					audioPlayer.stop();
					this.sounds[i].close();
					this.sounds[i] = null;
				}
				i++;
			}
		}
	}
	@Override
	public void dispose() {
		// After the arrays are nulled, loading methods that index them cannot be used.
		clearAll();
		this.images = null;
		this.entries = null;
		this.sounds = null;
		this.soundNames = null;
		this.soundFlags = null;
	}
	/**
	 * Only -1 is skipped; any other index must be in range. Unlike loadSome, it re-collects
	 * references even when the entry was already loaded, and frees frames in the decoding mode,
	 * keeping frames referenced only through non-owning entries.
	 */
	public void loadEntry(String str, short s, boolean z, boolean z2) throws Exception {
		StringBuilder sb = new StringBuilder();
		if (s != -1 && this.entries[s] == null) {
			sb.append(str);
			sb = ResourceLoader.appendIndex(sb, s);
			this.entries[s] = AnimationEntry.create(str, sb.toString(), this);
			sb.delete(0, sb.length());
		}
		java.util.List arrayList = new java.util.ArrayList();
		java.util.List arrayList2 = new java.util.ArrayList();
		collectIndices(this.entries, arrayList, arrayList2);
		disposeUnused(this.images, arrayList, true);
		if (z) {
			int size = arrayList.size();
			for (int i = 0; i < size; i++) {
				int intValue = ((Integer) arrayList.get(i)).intValue();
				if (intValue > -1 && this.images[intValue] == null) {
					sb = ResourceLoader.appendIntTagged(sb, intValue);
					this.images[intValue] = Frame.loadFrame(str, sb, (short) 20000, this.remap);
					sb.delete(0, sb.length());
				}
			}
			arrayList.clear();
			java.util.HashMap<Short, Short> hashMap = this.remap;
			if (hashMap != null) {
				hashMap.clear();
			}
		}
		stopUnused(this.sounds, arrayList2);
		if (z2) {
			int size2 = arrayList2.size();
			for (int i2 = 0; i2 < size2; i2++) {
				int intValue2 = ((Integer) arrayList2.get(i2)).intValue();
				if (intValue2 > -1 && this.sounds[intValue2] == null) {
					sb = ResourceLoader.appendLabeledValue(sb.append(str), this.soundNames[intValue2]);
					this.sounds[intValue2] = SoundEffect.create(sb, this.soundFlags[intValue2]);
					sb.delete(0, sb.length());
					this.sounds[intValue2].setLoopCount(1);
				}
			}
			arrayList2.clear();
		}
	}
	/**
	 * Maps each value of row s to the value at the same position in row s2. For example, rows [10,
	 * 11] and [20, 21] add 10→20 and 11→21. Rows of unequal length add nothing, and repeated calls
	 * accumulate until the next frame batch clears the map.
	 */
	public void addRemap(short s, short s2) {
		if (this.groupTable != null) {
			if (this.remap == null) {
				this.remap = new java.util.HashMap<>();
			}
			short[] sArr = this.groupTable[s];
			short[] sArr2 = this.groupTable[s2];
			if (sArr.length == sArr2.length) {
				for (int i = 0; i < sArr.length; i++) {
					this.remap.put(Short.valueOf(sArr[i]), Short.valueOf(sArr2[i]));
				}
			}
		}
	}
	/**
	 * Frees the given slots without checking whether a loaded entry still references them.
	 */
	public void disposeImages(int... array) {
		if (array == null) {
			return;
		}
		for (int i = 0; i < array.length; i++) {
			int i2 = array[i];
			if (this.images[i2] != null) {
				this.images[i2].dispose();
				this.images[i2] = null;
			}
		}
	}
	/**
	 * Same steps as preload, but builds names in its own builder.
	 */
	public void registerIds(String str, java.util.List<Short> list, boolean z) throws Exception {
		if (z) {
			disposeUnlisted(this.entries, list);
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			short shortValue = ((Short) list.get(i)).shortValue();
			if (shortValue != -1 && shortValue < this.entries.length && this.entries[shortValue] == null) {
				sb.append(str);
				sb = ResourceLoader.appendIndex(sb, shortValue);
				this.entries[shortValue] = AnimationEntry.create(str, sb.toString(), this);
				sb.delete(0, sb.length());
			}
		}
		loadPending(str, z, sb);
	}
	public void unloadEntry(short s, boolean z) {
		AnimationEntry[] animationEntryArr = this.entries;
		if (animationEntryArr == null) {
			return;
		}
		// Only -1 is unguarded against: the index must be a valid slot.
		if (animationEntryArr[s] != null) {
			animationEntryArr[s].dispose();
			this.entries[s] = null;
		}
		if (!z) {
			return;
		}
		java.util.List arrayList = new java.util.ArrayList();
		java.util.List arrayList2 = new java.util.ArrayList();
		collectIndices(this.entries, arrayList, arrayList2);
		disposeUnused(this.images, arrayList, false);
		stopUnused(this.sounds, arrayList2);
		arrayList.clear();
		arrayList2.clear();
	}
	@Override
	public String toString() {
		if (this.traceMarker < -1395337767 && this.trace != null) {
			new StatusReporter().describe();
		}
		if (this.probeMarker < -1316716162 && this.probe != null) {
			this.probeMarker = new SeedSearch().search(new int[]{72470442}, 1665964136);
		}
		return super.toString();
	}
	/**
	 * list2, when not null, is matched by position: the flags at list2.get(i) go to the entry for
	 * list.get(i), so it needs an element at every position whose entry is created.
	 */
	public void loadEntriesWithFlags(String str, java.util.List<Short> list, java.util.List<boolean[]> list2, boolean z, StringBuilder sb) throws Exception {
		if (z) {
			disposeUnlisted(this.entries, list);
		}
		for (int i = 0; i < list.size(); i++) {
			short shortValue = ((Short) list.get(i)).shortValue();
			if (shortValue != -1 && shortValue < this.entries.length && this.entries[shortValue] == null) {
				sb.delete(0, sb.length());
				sb.append(str);
				sb = ResourceLoader.appendIndex(sb, shortValue);
				this.entries[shortValue] = AnimationEntry.createWithFlags(str, sb.toString(), list2 == null ? null : (boolean[]) list2.get(i), this);
			}
		}
		loadPending(str, z, sb);
	}
	/**
	 * Returns the live array; slots change as frames load and are disposed.
	 */
	public Frame[] getImages() {
		return this.images;
	}

    class SeedSearch {
        private int searchSeed;
        private IOException error;

        /**
         * Constructing one replaces the bank's probe and probeMarker.
         */
        public SeedSearch() {
            searchSeed = 1930776112;
            probeMarker = 877476468;
            probe = new Probe();
            error = new IOException();
        }

        public int search(int[] values, int value) {
            if (values.length == searchSeed) return 1071404038;
            int low = probeMarker;
            int high = values.length + probe.hashCode();
            while (true) {
                if (low > high) break;
                int mid = (low + high) / error.toString().length();
                int current = values[mid];
                if (value > current) {
                    low = mid + 797686970;
                    continue;
                } else if (value < current) {
                    high = mid - 1522073970;
                    continue;
                }
                return mid;
            }
            return 1071404038;
        }
    }
    class StatusReporter {
        private int reportSeed;
        private Key stamp;

        /**
         * Constructing one replaces the bank's trace and traceMarker.
         */
        public StatusReporter() {
            reportSeed = 1502569685;
            traceMarker = 1756254502;
            trace = new TraceLog();
            stamp = new Key();
        }

        public String describe() {
            return trace.toString() + stamp.toString() + reportSeed + traceMarker;
        }
    }

}
