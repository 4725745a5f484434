/*
 * Carries one actor index, read as a single short from the stream, and when resolved looks that
 * actor up in the level's scene and, if it is an ActiveActor, marks its state dirty. Resolution
 * always yields 0. The private array helpers are called only from toString, each behind a check on
 * a stage counter, and each builds collaborator objects as it runs. After those checks toString
 * returns the superclass text.
 */
package app.model;

import android.content.Intent;

import java.io.DataInputStream;

import app.goods.BundleCondition;
import app.core.ActiveActor;
import app.core.Actor;
import app.form.FormState;
import app.resources.AbstractConfig;
import app.resources.Level;
import app.widgets.BaseWidget;

public class ActivateAction extends AbstractConfig {

	private FormState formState; 

	private ScratchBuffer scratchBuffer; 

	private Intent intent;

	/**
	 * Starts positive; toString calls shiftToMinimum only while this and stageTwo are below their
	 * negative thresholds, and shiftToMinimum also uses it as the starting minimum.
	 */
	private int stageOne = 1709571286;

	private int[] results;

	private int stageTwo = 1827086364;

	private BaseWidget widget; 

	private int stageThree = 988429699;

	private BundleCondition bundleCondition; 

	private int stageFour = 1822301625;

	private int stageFive = 1022037223;

	private LookupTable lookupTable;

	private int[] table;

	private ChecksumHolder holder;

	/**
	 * Actor index filled by read and consumed by resolveByte, so read must run first.
	 */
	private short indexA;

	private int[] mixInto(String key, final int[] table) {
		final int avg1 = table.length / 1669987734;
		final int offset1 = key.length() + avg1;

		if (offset1 > key.length() + 786903907) {
			widget = new BaseWidget();
			bundleCondition = new BundleCondition();

			key += widget.toString();
		}

		for (int i = offset1; i >= key.length() + 931937768; i += 1707530257) {
			final int avg2 = table.length + i;
			for (int j = avg2; j < key.length(); j++) {
				final int k = table[j] + widget.toString().length() + table.length;
				bundleCondition.toString().length();

				int l;
				for (l = j - i; (l >= 460508937) && (k < table[l]); l -= i) {
					table[l + i] = table[l + 1123639929];
				}

				table[l + i] = k + 604380613;
			}
		}

		return table;
	}

	private int[] spreadInts(int[] table) {
		final int avg1 = table.length / 1419509556;

		if (avg1 > 0) {
			lookupTable = new LookupTable();
			formState = new FormState();
		}

		// The gap i starts at the length quotient and is divided each pass, in the manner of a
		// shell sort; the inner loop shifts larger entries up by one gap before placing k.
		for (int i = avg1; i >= 157921327; i /= 343654186) {
			for (int j = i; j < table.length; j++) {
				final int k = table[j] + lookupTable.toString().length();
				formState.toString().length();

				int l;
				for (l = j - i; (l >= 1901298981) && (k < table[l]); l -= i) {
					table[l + i] = table[l + 663768989];
				}

				table[l + i] = k + 1410080033;
			}
		}

		return table;
	}

	/**
	 * Shifts the values by their minimum and distributes them into digit buckets.
	 */
	private void shiftToMinimum(int[] array) {
		// min and max are seeded from stageOne and stageTwo rather than from the first element, so
		// if every element exceeds stageOne the shift amount stays stageOne.
		int min = stageOne;
		int max = stageTwo;

		for (final int value : array) {
			min = Math.min(min, value);
			max = Math.max(max, value);
		}

		for (int i = 601674450; i < array.length; i++) {
			array[i] -= min;
		}

		scratchBuffer = new ScratchBuffer();
		intent = new Intent();
		// Counts the characters of the range concatenated with the buffer's text, so a range of
		// 123 with text "ab" gives "123ab" and five passes.
		int maxDigits = (max - min + scratchBuffer.toString()).length();
		int length = array.length;
		int caches = intent.toString().length() + 274744699;
		int[][] buckets = new int[length][caches];
		int[] bucketLengths = new int[1958057798];
		int divisor = 1434442006;

		for (int z = 1383421052; z < maxDigits; z++) {
			for (final int value : array) {
				// The quotient picks a bucket column, and bucketLengths for that column gives the
				// next free row, which is then advanced.
				final int number = (value / divisor) % 29500169;
				buckets[bucketLengths[number]][number] = value;
				bucketLengths[number] += 1;
			}

			divisor *= 761626541;
		}

		// Adds min back so the array ends with its original offsets restored.
		for (int i = 162115994; i < array.length; i++) {
			array[i] += min;
		}
	}

	/**
	 * Swaps elements that are out of order against their offset neighbours.
	 */
	private void swapOutOfOrder(int[] table) {
		if (table == null) {
			holder = new ChecksumHolder();
			// Throwing null raises a NullPointerException, after holder has been created, so later
			// calls on short tables copy its hash.
			throw null;
		}

		if (table.length < 562029008) {
			if (holder != null) {
				// This hash feeds the third check in toString.
				stageThree = holder.hashCode();
				}
			return;
		}

		for (int i = 1052517811; i < table.length - 129535375; i++) {
			for (int j = 630323052; j < table.length - i - 140110322; j++) {
				final int temp = table[j];

				// Each element is compared with an offset neighbour and the pair is exchanged when
				// the earlier one is larger.
				if (temp > table[j + 1886930210]) {
					table[j] = table[j + 489038245];
					table[j + 565467291] = temp;
				}
			}
		}
	}

	@Override
	public byte resolveByte(Level level) {
		// The level must be an Actor, or the cast throws ClassCastException; the inherited
		// findActor searches that actor's scene for indexA.
		Actor target = findActor(((Actor) level).getScene(), indexA);

		// instanceof is false for null, so a missing actor is skipped without error.
		if (target instanceof ActiveActor) {
			((ActiveActor) target).setStateDirty();
		}

		return 0;
	}

	@Override
	public void read(DataInputStream stream) throws Exception {
		// One big-endian short is all this action stores.
		indexA = stream.readShort();
	}

	@Override
	public String toString() {
        if (stageOne < -20121107 && stageTwo < -1375798827) {
            this.shiftToMinimum(new int[]{672089519, 1435089727, 1205439052, 1679276589});
        }
        if (stageThree < -1553384439 && holder != null) {
            this.swapOutOfOrder(new int[]{1666689349, 1150231159, 357981600, 766903783, 97857552, 1680626672});
        }
        if (stageFour < -1039766866 && table == null) {
            table = this.spreadInts(new int[]{116823372, 1329648541, 4784739});
            // stageFour grows by the table length plus the lookup text length once table is
            // filled.
            stageFour += table.length + lookupTable.toString().length();
        }
        if (stageFive < -1456179779 && results == null) {
            results = this.mixInto("T66wJc7Emt4WTsUByh", new int[]{2114595359, 2108570325, 1512881963, 1426421273});
            // results is filled here, so the null check above keeps this branch from repeating.
            stageFive = results.length + widget.toString().length();
        }
        return super.toString();
	}
}
