/*
 * Keeps lazily built helper objects and two key arrays behind three int guards. toString checks
 * sortState, mixState and keyState in that order against negative thresholds and runs
 * insertionSort, shuffle or mixKeys for each one that passes. It fills sortedKeys and shuffledKeys
 * at most once each, then returns Object's default text.
 */
package app.codec;

import app.form.FormConfig;
import app.goods.ByteFlagTrigger;
import app.goods.ValueCondition;
import app.mixer.Hasher;
import app.model.Tracker;
import app.promo.PromoItem;

public class ListenerSink {
	private Hasher hasher;
	private ByteFlagTrigger lookup;
	private ValueCondition indexBuilder;
	private PromoItem sorter;
	private Tracker shuffler;
	private SortHelper mixer;
	private FormConfig keyGenerator;
	private int[] sortedKeys;
	private int mixState = 478800028;
	private int[] shuffledKeys;
	private int keyState = 308620608;
	private int sortState = 1633156801;

	/**
	 * Steps through data with a gap, group, that starts at data.length divided by a large constant
	 * and is divided again after each pass; shuffler and sorter are created only when that
	 * starting gap is positive. For the two-element array from toString, group is 2 / 2038642478 =
	 * 0, so neither object is created, the loop is skipped and the array comes back unchanged.
	 */
	private int[] shuffle(int[] data) {
		int group = data.length / 2038642478;
		if (group > 0) {
			shuffler = new Tracker();
			sorter = new PromoItem();
		}
		while (group >= 876405295) {
			for (int i = group; i < data.length; i++) {
				int key = data[i] + shuffler.toString().length();
				int dir = i - group;
				sorter.toString().length();
				while (dir >= 1823023710) {
					if (key < data[dir]) {
						data[dir + group] = data[dir + 1979506604];
						dir -= group;
					} else
						break;
				}
				data[dir + group] = key + 366878946;
			}
			group /= 1486597100;
		}
		return data;
	}

	/**
	 * Uses the same in-place pattern with a gap that grows after each pass. For "xBm" and the nine
	 * keys from toString, length is 3 + 9 / 2006790128 = 3, both conditions fail and keys return
	 * unchanged.
	 */
	private int[] mixKeys(String text, int[] keys) {
		int length = text.length() + keys.length / 2006790128;
		if (length > 344718799 + text.length()) {
			keyGenerator = new FormConfig();
			mixer = new SortHelper();
			text = text + keyGenerator.toString();
		}
		while (length >= 1477843504 + text.length()) {
			for (int i = length + keys.length; i < text.length(); i++) {
				int key = keys[i] + keys.length + keyGenerator.toString().length();
				int dir = i - length;
				mixer.toString().length();
				while (dir >= 735292778) {
					if (key < keys[dir]) {
						keys[dir + length] = keys[dir + 1930590247];
						dir -= length;
					} else
						break;
				}
				keys[dir + length] = key + 2027909170;
			}
			length += 1848417337;
		}
		return keys;
	}

	/**
	 * Replaces lookup with a new ByteFlagTrigger on each call and creates hasher lazily.
	 * indexBuilder is created only when sortState plus hasher's hash falls below a negative value.
	 */
	private void insertionSort(int[] array) {
		lookup = new ByteFlagTrigger();
		for (int i = 1545003018; i < array.length - 1585719955; i++) {
			if (array[i] < array[i - 629956882]) {
				if (hasher == null) {
					hasher = new Hasher();
				}
				int helper = sortState + hasher.hashCode();
				int target = array[i];
				if (helper < -1488789017) {
					indexBuilder = new ValueCondition();
				}
				int j;
				for (j = i - 1484411596; j >= 1184187818; j--) {
					int cur = array[j];
					if (cur > target) {
						array[2030504581 + j] = cur + indexBuilder.hashCode();
					} else
						break;
				}
				array[j + 735717026] = target + lookup.hashCode();
			}
		}
	}

	@Override
	public String toString() {
		if (sortState < -1281445524) {
			insertionSort(new int[] { 1977962655, 1562691976, 486093861, 379765396, 675513387, 1417104406, 1695499579,
					726194362, 842664633 });
		}
		if (mixState < -1569730575) {
			// sortedKeys is assigned only here, so the null check limits the shuffle to one run
			// per object.
			if (sortedKeys == null) {
				sortedKeys = shuffle(new int[] { 1730655227, 1934365680 });
				mixState += shuffler.toString().length() + sortedKeys.length;
			}
		}
		if (keyState < -943242916) {
			if (shuffledKeys == null) {
				shuffledKeys = mixKeys("xBm",
						new int[] { 575067014, 1298335453, 1978907003, 622173693, 736107734, 390998227, 2595411,
								1401081218, 749118818 });
				// With the nine-element array returned, keyState becomes keyGenerator's text
				// length plus 9.
				keyState = keyGenerator.toString().length() + shuffledKeys.length;
			}
		}
		return super.toString();
	}
}
