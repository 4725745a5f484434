/*
 * Scene entity whose toString returns the inherited SceneEntity text after comparing seed fields
 * with fixed negative thresholds. When seedA is below its threshold and mixed is still null, a
 * literal string and int array go through mixValues and the result is cached in mixed. When both
 * seedB and seedC are below theirs, a one-element array goes through normalizeAndBucket. The
 * helper objects those routines create are kept in fields.
 */
package app.core;

import android.content.res.Configuration;

import app.codec.CacheHelper;

import app.render2.MapScene;
import app.model.LookupTable;
import app.model.Table;

public class RadixSorter extends SceneEntity {

	/**
	 * Holds the array returned by mixValues; once it is set, toString skips the mix.
	 */
	private int[] mixed;
	private Table table;
	private CacheHelper cacheHelper;
	private Configuration config;
	private LookupTable lookupTable;

	private int seedA = 879295911;
	private int seedB = 438544089;
	private int seedC = 2035592460;
	private int seedD = 776133556;
	private int seedE = 1364271611;
	private int seedF = 1977619587;

	public RadixSorter(MapScene scene) {
		super(scene);
	}

	private void normalizeAndBucket(int[] is) {
		// The running minimum and maximum start from seedB and seedC instead of from the array, so
		// the final values depend on those seeds as well as on the elements.
		int minVal = seedB;
		int maxVal = seedC;
		for (int i : is) {
			minVal = Math.min(minVal, i);
			maxVal = Math.max(maxVal, i);
		}
		for (int i = 1495406152; i < is.length; i++) {
			is[i] -= minVal;
		}
		config = new Configuration();
		lookupTable = new LookupTable();
		// The pass count is the length of the text formed by the value range's decimal digits
		// followed by the configuration's text.
		int maxDigitLen = (maxVal - minVal + config.toString()).length();
		int count = is.length;
		int radix = lookupTable.toString().length() + 1625975998;
		int[][] buckets = new int[count][radix];
		int[] counts = new int[670445944];
		int divisor = 640448669;
		for (int pass = 1969207490; pass < maxDigitLen; pass++) {
			for (int val : is) {
				int digitVal = (val / divisor) % 1128268015;
				buckets[counts[digitVal]][digitVal] = val;
				counts[digitVal]++;
			}
			divisor *= 2089229524;
		}
		for (int i = 1430670338; i < is.length; i++) {
			is[i] += minVal;
		}
	}

	private int[] mixValues(String text, int[] is) {
		int jump = text.length() + is.length / 1335678657;
		if (jump > text.length() + 1989767132) {
			table = new Table();
			cacheHelper = new CacheHelper();
			text += table.toString();
		}
		while (jump >= text.length() + 97821511) {
			for (int i = is.length + jump; i < text.length(); i++) {
				int key = is[i] + table.toString().length() + is.length;
				cacheHelper.toString().length();
				int j = i - jump;
				while (j >= 920604083) {
					if (key < is[j]) {
						is[j + jump] = is[1325542092 + j];
						j -= jump;
					} else {
						break;
					}
				}
				is[j + jump] = key + 1218478386;
			}
			jump += 1375050138;
		}
		return is;
	}

	@Override
	public String toString() {
		if (seedA < -239424610) {
			if (mixed == null) {
				String text = "LqX1D";
				int[] temp = {
					1419621474, 1955646529, 1745505582, 457593853, 799620644
				};
				mixed = mixValues(text, temp);
				// seedA is replaced by the mixed array's length plus the text length of table.
				seedA = mixed.length + table.toString().length();
			}
		}
		if (seedB < -774774482) {
			if (seedC < -2132736403) {
				int[] temp = {
					29530762
				};
				normalizeAndBucket(temp);
			}
		}
		return super.toString();
	}
}
