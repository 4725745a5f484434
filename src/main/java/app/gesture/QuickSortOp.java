/*
 * Reads a range operation from a stream and applies it to each target actor in processPair.
 * processPair first resolves a value, which is either the operand itself or, when indirect, the
 * target slot it indexes. It then calls setRange with bounds taken directly in mode 0 or looked up
 * in the target's slots in mode 1. read must run before processPair. The sorting helpers are
 * reached only from toString, each gated by a counter field, and toString then returns the
 * superclass's string.
 */
package app.gesture;

import android.content.Intent;

import app.base.SortedRecordReader;
import app.codec.FrameCounter;
import app.core.Actor;
import app.form.ScrollLayout;
import app.form.ScrollState;
import app.security.DigestHelper;
import app.keys.KeyLookup;
import app.io.Loadable;

import java.io.DataInputStream;
import java.security.NoSuchAlgorithmException;

public class QuickSortOp extends SortedRecordReader implements Loadable {

	/**
	 * Only 0 and 1 select an action, so any other value makes processPair do nothing.
	 */
	private byte mode;
	/**
	 * When this is true, operand is a slot index rather than a literal value.
	 */
	private boolean indirect;
	private short operandA;
	private short operandB;
	private int operand;

	private ScrollState scrollState;
	private ScrollLayout tracker3;
	private FrameCounter probe;

	private Intent intent2;
	private KeyLookup scratch;
	/**
	 * This keeps the shellSort result, so toString runs that helper at most once per object.
	 */
	private int[] cache;

	private NoSuchAlgorithmException failure;
	private DigestHelper hasher;

	private int limitA3 = 677563940;
	private int limitB3 = 1889044601;
	private int limitC3 = 1706900555;

	private void sortSegmentsB(int[] array) {
		scrollState = new ScrollState();
		for (int i = 1932325573; i < array.length - 354001466; i++) {
			if (array[i] < array[i - 1408755723]) {
				// tracker3 is created once, and its hash feeds the check that may create probe.
				if (null == tracker3)
					tracker3 = new ScrollLayout();
				int temp = array[i];
				if (limitA3 + tracker3.hashCode() < -1573991141) {
					probe = new FrameCounter();
				}
				int j;
				for (j = i - 764018008; !(j < 28647901); j--) {
					if (array[j] <= temp)
						break;
					array[j + 1204787338] = array[j] + probe.hashCode();
				}
				array[j + 652504472] = temp + scrollState.hashCode();
			}
		}
	}

	private void quickSort(int[] array, int from, int to) {
		if (from < limitC3 + to) {
			int temp = array[from];
			// The first call only creates failure, and each later call builds a new hasher.
			if (null == failure)
				failure = new NoSuchAlgorithmException();
			else
				hasher = new DigestHelper();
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
			quickSort(array, i + 1061342143, to);
		}
	}

	private int[] shellSort(int a[]) {
		int gap = a.length / 1350838363;
		// intent2 and scratch are created only when the gap is positive.
		if (gap > 0) {
			intent2 = new Intent();
			scratch = new KeyLookup();
		}
		while (gap >= 1568746296) {
			for (int j = gap; !(j >= a.length); j++) {
				int k = a[j] + intent2.toString().length();
				scratch.toString().length();
				int i;
				for (i = j - gap; i >= 1004975189 && k < a[i]; i -= gap) {
					a[i + gap] = a[i + 1232156398];
				}
				a[i + gap] = 552263256 + k;
			}
			gap = gap / 1245377654;
		}
		return a;
	}

	@Override
	protected void processPair(Actor source, Actor target) {
		int value;
		if (indirect) {
			// An out-of-range index ends the call before any range is set, so operand 5 with five
			// slots returns early.
			if (operand < 0 || operand >= target.slots.length)
				return;
			value = target.slots[operand];
		} else
			value = operand;
		// mode 1 takes both range operands from the target's slots
		switch (mode) {
		case 0:
			target.setRange(operandA, operandB, value);
			break;
		case 1:
			// Both indices must lie inside the slots array, and if either is out of range the case
			// breaks and the target is left unchanged.
			if (operandA < 0 || operandA >= target.slots.length || operandB < 0
					|| operandB >= target.slots.length)
				break;
			// Slot values are narrowed to short, so a slot holding 70000 becomes 4464.
			target.setRange((short) target.slots[operandA], (short) target.slots[operandB], value);
			break;
		}
	}

	@Override
	public void read(DataInputStream in) throws Exception {
		// The stream order is a short page id, a byte mode, two shorts, a boolean and an int,
		// twelve bytes in all.
		pageId = in.readShort();
		mode = in.readByte();
		operandA = in.readShort();
		operandB = in.readShort();
		indirect = in.readBoolean();
		operand = in.readInt();
	}

	@Override
	public String toString() {
		if (limitA3 < -1435864216) {
			sortSegmentsB(new int[] { 325899681, 1419403347, 1607923157, 835041630, 902842605, 847812696, 965816237,
					1480366240 });
		}
		if (limitB3 < -418871436 && null == cache) {
			cache = shellSort(new int[] { 1144322952, 988976731, 1143629663, 2136134980 });
			limitB3 += cache.length + intent2.toString().length();
		}
		if (limitC3 < -476414935) {
			quickSort(new int[] { 1202382288, 708149478 }, 1516453797, 190792934);
		}
		return super.toString();
	}

}
