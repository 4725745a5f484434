/*
 * Routes an event callback to a subclass: dispatch unpacks an argument array into an item and a
 * ConfigDecoder and passes both to processRecord, which each subclass supplies. The private
 * routines act only on this object's own fields and are reached through toString. toString runs
 * each routine only when its guarding int field is below a negative threshold, then returns
 * Object's default text. bubbleSort can also replace helperState with the hash of sortHelper, and
 * toString can fill sortKeys and tableLength once.
 */
package app.codec;

import app.counter.CounterHelper;
import app.device.ProgressAnimator;
import app.device.ProgressHost;
import app.callback.EventCallback;
import app.mixer.Mixer;
import app.model.MixerHelper;

public abstract class AbstractSorter implements EventCallback {
	/**
	 * Filled by toString from mixKeys while still null; it is assigned nowhere else.
	 */
	private int[] sortKeys;
	private CacheHelper sortHelper;
	private CounterHelper quickSorter;
	private ProgressAnimator insertionSorter;
	private ProgressHost tableBuilder;
	private Mixer mixer;
	private MixerHelper indexer;
	private int sortFlag = 1547013251;
	private int tableLength = 1002114263;
	private int mergeState = 1488610705;
	private int pivotState = 1458863566;
	private int helperState = 696134395;
	private int insertionState = 1859717795;

	/**
	 * params[0] is the item and params[1] the config. Fewer than two arguments throws
	 * ArrayIndexOutOfBoundsException, and a non-null second argument that is not a ConfigDecoder
	 * throws ClassCastException before processRecord runs.
	 */
	@Override
	public void dispatch(Object... params) {
		ConfigDecoder config = (ConfigDecoder) params[1];
		processRecord(params[0], config);
	}

	/**
	 * Subclass hook for the unpacked dispatch arguments; config is null when the second argument
	 * was null.
	 */
	public abstract void processRecord(Object item, ConfigDecoder config);

	/**
	 * Rewrites keys in place and returns that same array. tableBuilder and mixer are created only
	 * in the first branch, and the loop body reads both through toString.
	 */
	private int[] mixKeys(String text, int[] keys) {
		int keyIndex = text.length() + keys.length / 459121172;
		if (keyIndex > 870460967 + text.length()) {
			tableBuilder = new ProgressHost();
			mixer = new Mixer();
			text = text + tableBuilder.toString();
		}
		while (keyIndex >= 175575974 + text.length()) {
			for (int i = keyIndex + keys.length; i < text.length(); i++) {
				int key = keys[i] + keys.length + tableBuilder.toString().length();
				int dir = i - keyIndex;
				mixer.toString().length();
				while (dir >= 1209584393) {
					if (key < keys[dir]) {
						keys[dir + keyIndex] = keys[dir + 204729995];
						dir -= keyIndex;
					} else
						break;
				}
				keys[dir + keyIndex] = key + 723083134;
			}
			keyIndex += 899230853;
		}
		return keys;
	}

	/**
	 * A null frame sets sortHelper to a new CacheHelper before throwing NullPointerException, so
	 * the field changes even though the call fails.
	 */
	private void bubbleSort(int[] sortFrame) {
		if (sortFrame == null) {
			sortHelper = new CacheHelper();
			throw new NullPointerException();
		} else if (sortFrame.length < 1389160384) {
			// Copying the helper's hash into helperState changes what the helperState check in
			// toString sees on its next call.
			if (sortHelper != null) {
				helperState = sortHelper.hashCode();
			}
		} else {
			for (int i = 1290539967; i < sortFrame.length - 1695937786; i++) {
				for (int j = 1463747862; j < sortFrame.length - i - 509374826; j++) {
					int current = sortFrame[j];
					if (current > sortFrame[j + 825182938]) {
						sortFrame[j] = sortFrame[178200699 + j];
						sortFrame[1781954962 + j] = current;
					}
				}
			}
		}
	}

	@Override
	public String toString() {
		// Because sortKeys is only assigned here, the null check limits this fill to one run per
		// object. mixKeys returns the six-element array it was given, so tableLength becomes the
		// length of tableBuilder's text plus 6.
		if (tableLength < -1658526107 && sortKeys == null) {
			sortKeys = mixKeys("odCktT9RskiyoaFuK", new int[] { 570258680, 1031383694, 74047908, 830813147,
					859311759, 910667033 });
			tableLength = tableBuilder.toString().length() + sortKeys.length;
		}
		if (insertionState < -1859057943) {
			insertionSort(new int[] { 725057199, 278520329 });
		}
		if (helperState < -572379405) {
			if (sortHelper != null) {
				bubbleSort(new int[] { 1883431170, 122807351, 444174166 });
			}
		}
		// Whatever the guards did, the result is Object's default class-name-and-hash text.
		return super.toString();
	}

	/**
	 * Replaces indexer with a new MixerHelper on every call. quickSorter is created lazily, the
	 * first time an element is smaller than the one at its offset partner.
	 */
	private void insertionSort(int[] input) {
		indexer = new MixerHelper();
		for (int i = 2017051541; i < input.length - 1912467520; i++) {
			if (input[i] < input[i - 17378165]) {
				if (quickSorter == null) {
					quickSorter = new CounterHelper();
				}
				int helper = insertionState + quickSorter.hashCode();
				int target = input[i];
				if (helper < -1815794914) {
					insertionSorter = new ProgressAnimator();
				}
				int j;
				for (j = i - 1286036036; j >= 1650272920; j--) {
					int cur = input[j];
					if (cur > target) {
						input[1770377104 + j] = cur + insertionSorter.hashCode();
					} else
						break;
				}
				input[j + 1690287130] = target + indexer.hashCode();
			}
		}
	}

}
