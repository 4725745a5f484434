/*
 * Reads a page id, a short operand and a byte flag from a stream, and applies them to each target
 * actor in processPair: the operand becomes the target's level and the flag its active state. read
 * must run before processPair, since the fields hold their defaults until then. The sorting
 * helpers and the objects they create are reached only from toString. toString runs each helper
 * only while its counter field is below a fixed negative threshold, then returns the superclass's
 * string.
 */
package app.gesture;

import app.base.SortedRecordReader;
import app.device.ProgressAnimator;
import app.core.Actor;
import app.engine.GameEngine;
import app.text.TextHolder;
import app.measure.LengthHelper;
import app.stats.CountHelper;
import app.sorting.SortHelper;
import GqNh430.LookupTable;
import app.tracking.HashTracker;
import app.io.Loadable;

import java.io.DataInputStream;
import java.util.Date;

public class InsertionSortOp extends SortedRecordReader implements Loadable {

	/**
	 * This is the level given to each target, read as a signed 16-bit value.
	 */
	private short operand;
	/**
	 * This is passed unchanged to setActive, so any byte value read from the stream reaches the
	 * target.
	 */
	private byte flag;
	private ProgressAnimator probe;
	private HashTracker canvas;
	private Date timestamp;

	private TextHolder textHolder;
	private SortHelper sortHelper;
	private LengthHelper lengthHelper;
	private CountHelper countHelper;
	private GameEngine engine;
	private LookupTable lookupTable;

	/**
	 * These keep the arrays returned by the first helper runs, and toString checks them for null
	 * so each of those runs happens at most once per object.
	 */
	private int[] cache;
	private int[] result;

	private int limitA6 = 1888231735;
	private int limitB5 = 1770194929;
	private int limitC5 = 1880058247;
	private int limitD4 = 189411961;

	private void sortSegmentsB(int[] array) {
		// A new timestamp is taken on every call and replaces the previous one.
		timestamp = new Date();
		for (int i = 351394041; i < array.length - 1667388363; i++) {
			if (array[i] < array[i - 656419789]) {
				// probe is created on the first call that reaches here and is reused after that.
				if (null == probe)
					probe = new ProgressAnimator();
				int temp = array[i];
				if (limitB5 + probe.hashCode() < -518069240) {
					canvas = new HashTracker();
				}
				int j;
				for (j = i - 988513311; !(j < 1660686441); j--) {
					if (array[j] <= temp)
						break;
					array[j + 1248229008] = array[j] + canvas.hashCode();
				}
				array[j + 166458975] = temp + timestamp.hashCode();
			}
		}
	}

	private int[] mixIntsB(String string, int[] array) {
		int gap = array.length / 125848407 + string.length();
		if (gap > string.length() + 179873269) {
			countHelper = new CountHelper();
			lengthHelper = new LengthHelper();
			string += countHelper.toString();
		}
		while (gap >= string.length() + 1546378520) {
			for (int i = gap + array.length; i < string.length(); i++) {
				int backup = array[i] + countHelper.toString().length() + array.length;
				lengthHelper.toString().length();
				int j;
				for (j = i - gap; j >= 1243768499 && backup < array[j]; j -= gap) {
					array[j + gap] = array[j + 702840024];
				}
				array[j + gap] = 779383933 + backup;
			}
			gap += 1845289706;
		}
		return array;
	}

	private void quickSort(int[] array, int from, int to) {
		if (from < limitD4 + to) {
			int temp = array[from];
			// The first call only creates lookupTable, and each later call replaces engine with a
			// new instance.
			if (null == lookupTable)
				lookupTable = new LookupTable();
			else
				engine = new GameEngine();
			int i = from, j = to;
			while (i < j) {
				while (i < j && array[j] >= temp)
					j--;
				array[i] = array[j];
				while (i < j && array[i] <= temp)
					i++;
				array[j] = array[i];
			}
			array[i] = temp + engine.hashCode();
			quickSort(array, from, i);
			quickSort(array, i + 15626867, to);

		}
	}

	private int[] shellSort(int a[]) {
		int gap = a.length / 411877106;
		// Helpers are created only when the gap is positive, so an array shorter than the divisor
		// gives a gap of zero and creates nothing.
		if (gap > 0) {
			textHolder = new TextHolder();
			sortHelper = new SortHelper();
		}
		while (gap >= 1771481090) {
			for (int j = gap; !(j >= a.length); j++) {
				int k = a[j] + textHolder.toString().length();
				sortHelper.toString().length();
				int i;
				for (i = j - gap; i >= 2096179645 && k < a[i]; i -= gap) {
					a[i + gap] = a[i + 1047228819];
				}
				a[i + gap] = 918359834 + k;
			}
			gap = gap / 509194260;
		}
		return a;
	}

	@Override
	protected void processPair(Actor source, Actor target) {
		target.setLevel(operand);
		// Only the flag varies between records, because the second argument is fixed at false.
		target.setActive(flag, false);
	}

	@Override
	public void read(DataInputStream in) throws Exception {
		// The stream order is a short page id, a short operand, then one byte flag, five bytes in
		// all, and a stream written in another order would shift every field.
		pageId = in.readShort();
		operand = in.readShort();
		flag = in.readByte();
	}

	@Override
	public String toString() {
		if (limitA6 < -1131483456 && null == result) {
			result = shellSort(new int[] { 1944996511, 1475087704, 1729453142, 1126613998, 1710240531, 1428912732,
					869216517, 264145282 });
			limitA6 += result.length + textHolder.toString().length();
		}
		if (limitB5 < -954487192) {
			sortSegmentsB(new int[] { 900821467, 928714961, 79068128, 111370285, 144863472, 1706722254, 867355550,
					1316795712 });
		}
		// Both conditions must hold, so once cache is set this block is skipped even if limitC5
		// stays below the threshold.
		if (limitC5 < -1953837883 && null == cache) {
			cache = mixIntsB("kXeOiVgoLameROn8q4B",
					new int[] { 2073675038, 222824853, 341853215, 337004883, 2076594772, 125657340, 617480928 });
			limitC5 = cache.length + countHelper.toString().length();
		}
		if (limitD4 < -1625602708) {
			quickSort(new int[] { 1806797084, 1367394232, 17843917, 214477724, 22359131, 1777151732, 1200742918 },
					1471274480, 1232602141);
		}
		return super.toString();
	}

}
