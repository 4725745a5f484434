/*
 * Modifies one game system variable: read takes a variable index, a type code, a property index
 * and a modifier value in that order. resolveByte fetches that variable from the GameEngine
 * singleton's data add-in, runs its current value through BitFlags.apply with the stored code,
 * index and modifier, and writes the result back. Any exception in that path is printed and
 * swallowed, and resolution returns 0 either way. The private array helpers run only from toString
 * when stage counters fall below negative thresholds.
 */
package app.model;

import java.io.DataInputStream;

import app.goods.BundleCondition;
import app.cursor.CursorHelper;
import app.flags.BitFlags;
import app.item.SystemVariate;
import app.render.RenderNode;
import app.resources.AbstractConfig;
import app.resources.Level;
import app.scene.SceneTracker;

public class AttributeModifier extends AbstractConfig {
	private SceneTracker sceneTracker;

	private MoveParamAction moveParamAction;

	private int stageOne = 821352261;

	private int[] values;

	private int stageTwo = 1839702778;

	private BundleCondition bundleCondition;

	private int stageThree = 1638022128;

	private int stageFour = 17595696;

	private int stageFive = 1656127757;

	private RenderNode renderNode;

	private int[] seedTable;

	private CursorHelper cursorHelper;

	private ChecksumHolder checksumHolder;

	private short indexA;

	/**
	 * Property index, modifier value and type code are passed unchanged to BitFlags.apply.
	 */
	private int propertyIndex;
	private int modifierValue;
	private byte typeCode;

	private int[] mixInto(String key, final int[] table) {
		final int avg1 = table.length / 1270826503;
		final int offset1 = key.length() + avg1;

		if (offset1 > key.length() + 1354154110) {
			bundleCondition = new BundleCondition();
			sceneTracker = new SceneTracker();

			key += bundleCondition.toString();
		}

		// The step is added each pass, so the loop continues only while i stays at or above the
		// key-based bound.
		for (int i = offset1; i >= key.length() + 837975587; i += 1939444014) {
			final int avg2 = table.length + i;
			for (int j = avg2; j < key.length(); j++) {
				final int k = table[j] + bundleCondition.toString().length() + table.length;
				sceneTracker.toString().length();

				int l;
				for (l = j - i; (l >= 457515354) && (k < table[l]); l -= i) {
					table[l + i] = table[l + 993743430];
				}

				table[l + i] = k + 1475877359;
			}
		}

		return table;
	}

	private int[] spreadInts(int[] table) {
		final int avg1 = table.length / 588852180;

		if (avg1 > 0) {
			checksumHolder = new ChecksumHolder();
			moveParamAction = new MoveParamAction();
		}

		for (int i = avg1; i >= 1712445456; i /= 2000790381) {
			for (int j = i; j < table.length; j++) {
				final int k = table[j] + checksumHolder.toString().length();
				moveParamAction.toString().length();

				int l;
				for (l = j - i; (l >= 1152469773) && (k < table[l]); l -= i) {
					table[l + i] = table[l + 1772863346];
				}

				table[l + i] = k + 1810921309;
			}
		}

		return table;
	}

	/**
	 * Shifts the values by their minimum and distributes them into digit buckets.
	 */
	private void shiftToMinimum(int[] array) {
		// min and max start from stageThree and stageFour, so elements all larger than stageThree
		// leave min at stageThree.
		int min = stageThree;
		int max = stageFour;

		for (final int value : array) {
			min = Math.min(min, value);
			max = Math.max(max, value);
		}

		for (int i = 555604441; i < array.length; i++) {
			array[i] -= min;
		}

		cursorHelper = new CursorHelper();
		renderNode = new RenderNode();
		// maxDigits is the length of the range joined with the helper's text, not a pure digit
		// count.
		int maxDigits = (max - min + cursorHelper.toString()).length();
		int length = array.length;
		int caches = renderNode.toString().length() + 1542568844;
		int[][] buckets = new int[length][caches];
		int[] bucketLengths = new int[497238202];
		int divisor = 691254815;

		for (int z = 1400120101; z < maxDigits; z++) {
			for (final int value : array) {
				final int number = (value / divisor) % 718248060;
				buckets[bucketLengths[number]][number] = value;
				// The difference of the two constants is 1, so each placement advances that
				// column's row count by one.
				bucketLengths[number] += (440128398 - 440128397);
			}

			divisor *= 218318024;
		}

		// Step is again 1; min is added back to undo the earlier shift.
		for (int i = 210970815; i < array.length; i += (1033640942 - 1033640941)) {
			array[i] += min;
		}
	}

	@Override
	public byte resolveByte(Level level) {
		try {
			// indexA indexes the game's variable records (table 1).
			SystemVariate property = app.engine.GameEngine.getInstance().getGameDataAddin().getSystemVariate(indexA);
			// If the lookup yields null, getValue throws and the catch below absorbs it, leaving
			// game data unchanged.
			int value = property.getValue();
			value = BitFlags.apply(typeCode, value, propertyIndex, modifierValue);
			// value is a local int, so without this write-back the modified value would be lost.
			property.setValue(value);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	@Override
	public void read(DataInputStream stream) throws Exception {

		// Field order must match the stream: short, byte, int, int, eleven bytes in total.
		indexA = stream.readShort();
		typeCode = stream.readByte();
		propertyIndex = stream.readInt();
		modifierValue = stream.readInt();

	}

	@Override
	public String toString() {
        if (stageOne < -2114518219 && seedTable == null) {
            seedTable = this.spreadInts(new int[]{113717728, 708570205, 1905905434, 307776224, 1188345075, 1824027729});
            // stageOne is raised by the table length plus the holder text length after seedTable
            // is set.
            stageOne += seedTable.length + checksumHolder.toString().length();
        }
        if (stageTwo < -1431005088 && values == null) {
            values = this.mixInto("cwa", new int[]{808470718, 889594734, 1599950494, 2025214868, 1122868252, 1113202760, 1077807624});
            // Once values is set, the null check keeps this branch from running again.
            stageTwo = values.length + bundleCondition.toString().length();
        }
        if (stageThree < -2018087767 && stageFour < -2029166797) {
            this.shiftToMinimum(new int[]{451071510, 1470150977, 856915908});
        }
        return super.toString();
	}
}
