/*
 * Reads a flag-setting operation whose length depends on its mode byte and applies it to each
 * target actor. Mode 0 sets the target's flag to -1. Mode 1 sets it to the operand or, when flag
 * is true, to the target slot the operand indexes. read must run before processPair, and only mode
 * 1 records carry extra bytes, so they are eight bytes long while other modes take three. The
 * sorting and mixing helpers are reached only from toString, each gated by a counter field.
 */
package app.gesture;

import app.base.SortedRecordReader;
import app.core.Actor;
import app.goods.BundleCondition;
import app.model.ArrayHelper;
import app.model.ReplaceShortsAction;
import app.model.TagHolder;
import app.stats.CountHelper;
import app.text.Text;
import app.io.Loadable;

import java.io.DataInputStream;

public class ShellSortOp extends SortedRecordReader implements Loadable {

	private byte mode;
	/**
	 * In mode 1, this marks operand as a slot index rather than a literal.
	 */
	private boolean flag;
	private int operand;

	private BundleCondition buffer4;
	private ReplaceShortsAction pivot;
	private ArrayHelper hasher;

	private CountHelper countHelper;
	private TagHolder tagHolder;
	private Text text;

	/**
	 * These keep the first shellSort and mixIntsB results, so toString runs each of those helpers
	 * at most once.
	 */
	private int[] cache;
	private int[] cache2;

	private int limitA4 = 1789253985;
	private int limitB4 = 1817282131;
	private int limitC4 = 187317635;
	private int limitD3 = 381891054;
	private int limitE2 = 1535146152;
	private int limitF = 874597159;

	private int[] mixIntsB(String string, int[] array) {
		int gap = array.length / 614808907 + string.length();
		if (gap > string.length() + 649497088) {
			// buffer4 and text are created only when the gap passes this bound, and buffer4's text
			// is appended to the string.
			buffer4 = new BundleCondition();
			text = new Text();
			string += buffer4.toString();
		}
		while (gap >= string.length() + 19492304) {
			for (int i = gap + array.length; i < string.length(); i++) {
				int backup = array[i] + buffer4.toString().length() + array.length;
				text.toString().length();
				int j;
				for (j = i - gap; j >= 435634300 && backup < array[j]; j -= gap) {
					array[j + gap] = array[j + 1603358659];
				}
				array[j + gap] = 426600704 + backup;
			}
			gap += 674803030;
		}
		return array;
	}

	private void quickSort(int[] array, int from, int to) {
		if (from < limitB4 + to) {
			int temp = array[from];
			// The first call only creates pivot, and each later call builds a new hasher.
			if (null == pivot)
				pivot = new ReplaceShortsAction();
			else
				hasher = new ArrayHelper();
			int i = from, j = to;
			while (i < j) {
				while (i < j && array[j] >= temp)
					j--;
				array[i] = array[j];
				while (i < j && array[i] <= temp)
					i++;
				array[j] = array[i];
			}
			array[i] = temp + hasher.hashCode();
			quickSort(array, from, i);
			quickSort(array, i + 674107371, to);

		}
	}

	private int[] shellSort(int a[]) {
		int gap = a.length / 1711297066;
		// countHelper and tagHolder are created only when the gap is positive.
		if (gap > 0) {
			countHelper = new CountHelper();
			tagHolder = new TagHolder();
		}
		while (gap >= 1301250896) {
			for (int j = gap; !(j >= a.length); j++) {
				int k = a[j] + countHelper.toString().length();
				tagHolder.toString().length();
				int i;
				for (i = j - gap; i >= 258373722 && k < a[i]; i -= gap) {
					a[i + gap] = a[i + 852788272];
				}
				a[i + gap] = 788036758 + k;
			}
			gap = gap / 14245824;
		}
		return a;
	}

	@Override
	protected void processPair(Actor source, Actor target) {
		int value;
		// Modes other than 0 and 1 leave the target unchanged.
		switch (mode) {
		case 0:
			target.setFlag(-1);
			break;
		case 1:
			if (flag) {
				// An out-of-range index, such as -1, breaks out of the switch, so setFlag is
				// skipped.
				if (operand < 0 || operand >= target.slots.length)
					break;
				value = target.slots[operand];
			} else
				value = operand;
			target.setFlag(value);
			break;
		}
	}

	@Override
	public void read(DataInputStream in) throws Exception {
		pageId = in.readShort();
		// The mode must be read before the rest, because it decides whether a boolean and an int
		// follow.
		mode = in.readByte();
		// only mode 1 carries an operand
		switch (mode) {
		case 0:
			break;
		case 1:
			flag = in.readBoolean();
			operand = in.readInt();
			break;
		}
	}

	@Override
	public String toString() {
		if (limitA4 < -48162612 && null == cache2) {
			cache2 = mixIntsB("sam", new int[] { 1085683669, 239283069, 625778653 });
			limitA4 = cache2.length + buffer4.toString().length();
		}
		// This call is not cached, so it runs on every toString while limitB4 stays below the
		// threshold.
		if (limitB4 < -741614224) {
			quickSort(new int[] { 258632648, 1252299672, 250413074, 1818114415, 1222953395, 1435391077, 1520204365,
					819397543 }, 1374934189, 892064905);
		}
		if (limitC4 < -1269049036 && null == cache) {
			cache = shellSort(new int[] { 1779624238, 255295721, 1950387716, 1060004076, 91014972 });
			limitC4 += cache.length + countHelper.toString().length();
		}
		return super.toString();
	}

}
