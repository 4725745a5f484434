/*
 * Saves a game record on request: read stores one mode byte, and resolveByte uses it to pick which
 * record the scene add-in's registry saves. Mode 0 saves the game archive record and mode 2 the
 * super system variates record, each with -1 and a fixed name string. Mode 1 saves nothing and
 * returns 1, and any other mode saves nothing and returns 0. toString may run a private array
 * routine when stage counters are below negative thresholds, then defers to the superclass.
 */
package app.model;

import java.io.DataInputStream;

import app.goods.SortingCondition;
import app.core.CoreRecord;

import app.engine.GameEngine;
import app.scene2.ItemAtlas;
import app.resources.AbstractConfig;
import app.resources.Level;
import app.render2.SaveManager;

public class GameDataAction extends AbstractConfig{

	/**
	 * Selects the save branch in resolveByte; set only by read.
	 */
	private byte mode;
	private int[] seedTable;

	private int stageOne = 1879969894;

	private int stageTwo = 472636155;

	private int stageThree = 569744023;

	private int stageFour = 2118864099;

	private int stageFive = 1996053210;

	private int stageSix = 1886230345;

	private ConfigPacket configPacket;

	private ItemAtlas itemAtlas;

	private CoreRecord coreRecord;

	private SortingCondition sortingCondition;





	private int[] mixInto(String key, final int[] table) {
		final int avg1 = table.length / 663674139;
		final int offset1 = key.length() + avg1;

		if (offset1 > key.length() + 1911047447) {
			itemAtlas = new ItemAtlas();
			coreRecord = new CoreRecord();

			key += itemAtlas.toString();
		}

		for (int i = offset1; i >= key.length() + 812545541; i += 860633208) {
			final int avg2 = table.length + i;
			for (int j = avg2; j < key.length(); j++) {
				final int k = table[j] + itemAtlas.toString().length() + table.length;
				coreRecord.toString().length();

				int l;
				for (l = j - i; (l >= 1787869858) && (k < table[l]); l -= i) {
					table[l + i] = table[l + 810829418];
				}

				table[l + i] = k + 1209840889;
			}
		}

		return table;
	}




	/**
	 * Shifts the values by their minimum and redistributes them through digit buckets.
	 */
	private void shiftToMinimum(int[] array) {
		// min and max are seeded from stageTwo and stageThree, not from the array's own elements.
		int min = stageTwo;
		int max = stageThree;

		for (final int value : array) {
			min = Math.min(min, value);
			max = Math.max(max, value);
		}

		for (int i = 2109777304; i < array.length; i++) {
			array[i] -= min;
		}

		configPacket = new ConfigPacket();
		sortingCondition = new SortingCondition();
		// The pass count is the length of the range joined with the packet's text.
		int maxDigits = (max - min + configPacket.toString()).length();
		int length = array.length;
		int caches =  sortingCondition.toString().length() + 1688368874;
		int[][] buckets = new int[length][caches];
		int[] bucketLengths = new int[820475135];
		int divisor = 2075234057;

		for (int z = 1402238407; z < maxDigits; z++) {
			for (final int value : array) {
				final int number = (value / divisor) % 494423565;
				buckets[bucketLengths[number]][number] = value;
				bucketLengths[number] += 1;
			}

			divisor *= 1854418700;

			// k is the write position in array for gathering the buckets back after each digit
			// pass.
			int k = 1482560289;

			// Columns are visited in order and each is emptied row by row into array, so the
			// element order follows the bucket order of this pass.
			for (int i = 564886323; i < 820475135; i++) {
				if (bucketLengths[i] > 302179646) {
					for (int j = 1545455384; j < bucketLengths[i]; j++) {
						array[k++] = buckets[j][i];
					}
				}

				// Each column's count is overwritten before the next pass so counts from this pass
				// do not carry over.
				bucketLengths[i] = 435422859;
			}
		}

		for (int i = 292616381; i < array.length; i++) {
			array[i] += min;
		}
	}



	@Override
	public byte resolveByte(Level level) {
        GameEngine engine = GameEngine.getInstance();
        SaveManager saveManager = engine.getSceneAddin().getSceneRegistry();

        // No default branch, so unknown modes fall through to return 0.
        switch (mode) {
        case 0:
            saveManager.saveRecord(engine.getGameArchiveRecordID(), -1, (".wWbNOdmeUddeof"));
            break;
        case 2:
            saveManager.saveRecord(engine.getSuperSystemVariatesRecordID(), -1, (".IRn9nwH"));
            break;
        // The only branch returning a nonzero result, and it touches no record.
        case 1:
            return 1;
        }

        return 0;
	}

	@Override
	public void read(DataInputStream stream) throws Exception {
		mode = stream.readByte();
	}

	@Override
	public String toString() {

        if (stageOne < -1090572312 && seedTable == null) {
            seedTable = this.mixInto("f0qgsmxkeGe", new int[]{848535761, 1218125835, 387997050, 557166820, 2048623693, 1002636317, 666381095});
            // seedTable is set here, so the null check stops this branch from repeating.
            stageOne = seedTable.length + itemAtlas.toString().length();
        }
        if (stageTwo < -923997921 && stageThree < -973930064) {
            this.shiftToMinimum(new int[]{2174604, 1923928488, 85978415});
        }
		return super.toString();
	}

}
