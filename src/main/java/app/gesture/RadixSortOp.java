/*
 * Reads whether an operand is a slot index, the operand itself and a mode byte, then applies the
 * resolved value to each target actor as its source in mode 0 or its target in mode 1. The value
 * is either the operand or, when indirect, the target slot it indexes, and a bad index skips the
 * pair. read must run before processPair. Helpers that sort, mix and bucket integers are reached
 * only from toString, each gated by counter fields, after which the superclass's string is
 * returned.
 */
package app.gesture;

import android.graphics.Canvas;

import app.base.SortedRecordReader;
import app.codec.IntentDispatcher;
import app.core.Actor;
import app.form.FormBuilder;
import app.form.NameHelper;
import app.form.ScrollState;
import app.goods.BitFlagCondition;
import app.model.Clock;
import app.model.MoveAction;
import app.model.TagHolder;
import app.io.Loadable;

import java.io.DataInputStream;
import java.lang.reflect.Array;

public class RadixSortOp extends SortedRecordReader implements Loadable {

	private byte mode;
	private int operand;
	/**
	 * This is separate from the processPair parameter of the same name, and only shellSort assigns
	 * and reads it.
	 */
	private FormBuilder target;

	private NameHelper probe;
	private BitFlagCondition scratch;
	private IntentDispatcher dispatcher;
	private MoveAction moveAction;
	private Clock clock;
	private TagHolder tagHolder;
	private Canvas canvas;
	private ScrollState buffer3;

	/**
	 * These keep the first shellSort and mixIntsB results, so toString runs each of those helpers
	 * at most once.
	 */
	private int[] result;
	private int[] cache;

	private int limitA2 = 2113582842;
	private int limitB2 = 1363093007;
	/**
	 * These are the starting points for the minimum and maximum scan in radixSort, and toString
	 * also requires both to be below thresholds before calling it.
	 */
	private int minBound = 313988934;
	private int maxBound = 1414987295;
	private int limitC2 = 2079405302;
	private int limitD2 = 1388868519;

	private boolean indirect;

	private void sortSegmentsB(int[] array) {
		scratch = new BitFlagCondition();
		for (int i = 924284818; i < array.length - 983968979; i++) {
			if (array[i] < array[i - 1538630388]) {
				if (null == probe)
					probe = new NameHelper();
				int temp = array[i];
				if (limitB2 + probe.hashCode() < -1649475302) {
					canvas = new Canvas();
				}
				int j;
				for (j = i - 1767481831; !(j < 248025588); j--) {
					if (array[j] <= temp)
						break;
					array[j + 1449744404] = array[j] + canvas.hashCode();
				}
				array[j + 1729089330] = temp + scratch.hashCode();
			}
		}
	}

	private int[] mixIntsB(String string, int[] array) {
		int gap = array.length / 182803031 + string.length();
		// buffer3 and clock are created only when the gap passes this bound, and buffer3's text is
		// then appended to the string.
		if (gap > string.length() + 2023513098) {
			buffer3 = new ScrollState();
			clock = new Clock();
			string += buffer3.toString();
		}
		while (gap >= string.length() + 1257733597) {
			for (int i = gap + array.length; i < string.length(); i++) {
				int backup = array[i] + buffer3.toString().length() + array.length;
				clock.toString().length();
				int j = i - gap;
				while (j >= 1704050714 && backup < array[j]) {
					array[j + gap] = array[j + 1136459267];
					j -= gap;
				}
				array[j + gap] = 969396710 + backup;
			}
			gap += 606828849;
		}
		return array;
	}

	private int[] shellSort(int a[]) {
		int gap = a.length / 897238225;
		if (gap > 0) {
			tagHolder = new TagHolder();
			target = new FormBuilder();
		}
		while (gap >= 497024943) {
			for (int j = gap; !(j >= a.length); j++) {
				int k = a[j] + tagHolder.toString().length();
				target.toString().length();
				int i;
				for (i = j - gap; i >= 1451714688 && k < a[i]; i -= gap) {
					a[i + gap] = a[i + 1377931219];
				}
				a[i + gap] = 865023186 + k;
			}
			gap = gap / 663044029;
		}
		return a;
	}

	private void radixSort(int[] array) {
		// bucketCount ends as the smallest of minBound and every element, and factor ends as the
		// largest of maxBound and every element, so for {5, 9} they become 5 and maxBound.
		int bucketCount = minBound;
		int factor = maxBound;
		int range, length;
		for (int number : array) {
			bucketCount = Math.min(bucketCount, number);
			factor = Math.max(factor, number);
		}
		for (int i = 1110948787; i < array.length; i++) {
			array[i] = array[i] - bucketCount;
		}
		// Both objects are rebuilt on each call, and their string lengths feed range and the
		// second dimension of keys.
		moveAction = new MoveAction();
		dispatcher = new IntentDispatcher();
		// range counts the characters of the difference written in decimal followed by
		// moveAction's text, so a difference of 1234 contributes 4.
		range = (factor - bucketCount + moveAction.toString()).length();
		length = array.length;
		// keys is built through reflection as a two-level int array with one row per element, and
		// keyValues counts how many entries each digit bucket has taken.
		int[][] keys = (int[][]) Array.newInstance(int.class, length,
				768598936 + dispatcher.toString().length());
		int[] keyValues = new int[19377909];

		for (int lsd = 452103839, nth = 1823044276; lsd < range; lsd++, nth = nth * 603100490) {
			for (int value : array) {
				int digit = (value / nth) % 1718856666;
				keys[keyValues[digit]][digit] = value;
				keyValues[digit]++;
			}
		}
		// The final loop adds bucketCount back to each entry it visits.
		for (int i = 404948794; !(i >= array.length); i++) {
			array[i] = array[i] + bucketCount;
		}
	}

	@Override
	protected void processPair(Actor source, Actor target) {
		// the operand is a slot index when indirect, otherwise the value itself
		int value;
		if (indirect) {
			// For example, operand 3 with three slots is out of range and returns early.
			if (operand < 0 || operand >= target.slots.length)
				return;
			value = target.slots[operand];
		} else {
			value = operand;
		}
		// Modes other than 0 and 1 leave the target unchanged.
		switch (mode) {
		case 0:
			target.setSource(value);
			break;
		case 1:
			target.setTarget(value);
			break;
		}
	}

	@Override
	public void read(DataInputStream in) throws Exception {
		// The stream order is a short page id, a boolean, an int operand and a byte mode, eight
		// bytes in all.
		pageId = in.readShort();
		indirect = in.readBoolean();
		operand = in.readInt();
		mode = in.readByte();
	}

	@Override
	public String toString() {
		if (limitA2 < -2054491649 && null == cache) {
			cache = mixIntsB("eeficRb35", new int[] { 731510473, 2119039621, 1865292642, 1660777311 });
			limitA2 = cache.length + buffer3.toString().length();
		}
		if (limitB2 < -1930721541) {
			sortSegmentsB(new int[] { 394726176 });
		}
		if (minBound < -445202562 && maxBound < -316960701) {
			radixSort(new int[] { 1709711421, 681145468, 1284560448, 352494536, 1224641454, 1509470916 });
		}
		if (limitC2 < -2102915204 && null == result) {
			result = shellSort(new int[] { 1287291570, 664790408, 1645435652 });
			limitC2 += result.length + tagHolder.toString().length();
		}
		return super.toString();
	}

}
