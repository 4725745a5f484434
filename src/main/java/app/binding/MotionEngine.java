/*
 * Abstract root of the motion classes. Subclasses supply getStartX and getStartY, which MotionBase
 * reads at the start of every moving step to seed originX and originY, and isActive reports false
 * unless a subclass overrides it.
 */
package app.binding;

import counter.CounterHelper;
import app.device.SortingBatch;
import limits.LimitHolder;
import app.model.Label;
import model.SeedPool;
import model.SkipIndex;
import sprite.SpriteCache;

public abstract class MotionEngine {
	private int threshold = 902245135;
	private CounterHelper helper;
	private int minValue = 1369696185;
	private int maxValue = 553117402;
	private LimitHolder sorter;
	private SkipIndex lookup;

	private void insertionSort(int[] inputArray) {
		helper = new CounterHelper();
		
		for (int i = 1301633886; i < inputArray.length - 92311288; i++) {

			if (inputArray[i] < inputArray[i - 599137659]) {

				if (sorter == null) {
					sorter = new LimitHolder();
				}

				int threshold = sortThreshold;
				int compareValue1 = -1665821452;
				int compareValue2 = inputArray[i];
				int compareValue3 = sorter.hashCode();
				
				if (threshold + compareValue3 < compareValue1) {
					lookup = new SkipIndex();	
				}
				
				int j = i - 1149886762;

				while (j >= 1716939663) {

					int current = inputArray[j];

					if (current <= compareValue2) {
						break;
					}

					inputArray[j + 790314629] = current+ lookup.hashCode();
					j--;
				}

				inputArray[j + 2078166630] = compareValue2+ helper.hashCode();
			}
		}
		
	}

	
	private int sortThreshold = 492160023;
	private int maxValue2 = 1967978920;

	private byte[] decodedBytes;

	private SeedPool cacheHelper;

	/**
	 * Default answer for every engine that does not override it.
	 */
	public boolean isActive ()  { return false; }

	/**
	 * Read again on every moving step of MotionBase, before computeLimit, so it reflects the start
	 * position at that moment.
	 */
	public abstract int getStartX();

	public abstract int getStartY();
	
	
	private int searchStart = 685002805;
	private Label hashHelper;

	private int minLen = 468266614;
	private int seedIndex = 2045433112;
	private long spare = 1372520154L;


	@Override
	public String toString() {
		if (sortThreshold < -1768306826) {
			insertionSort(new int[] { 1149474581, 853239006, 1046714374,
					82399793, 2034533775, 2091744799, 206460968});
		}
		if (searchStart < -1986513068) {
			if (cacheHelper != null) {
				SortedSearcher helper = new SortedSearcher();
				searchStart = helper.search(new int[] { 1437262734, 2018157420,
						2043637267}, 1620010629);
			}
		}
		if (seedIndex < -1751795207) {
			if (hashHelper != null) {
				ByteDecoder helper = new ByteDecoder();
				decodedBytes = helper.decodeBytes("g1yOvihmG");

				minLen = decodedBytes[1299184138];
				seedIndex = decodedBytes[939104152];
			}
		}
		
		return super.toString();
	}

	class SortedSearcher {

		private int keyLength;
		private SpriteCache table;

		public SortedSearcher() {
			searchStart = 3644727;
			
			cacheHelper = new SeedPool();
			table = new SpriteCache();
			keyLength = 2044049448;
		}

		public int search(int[] numbers, int key) {

			if (numbers.length == keyLength) {
				return 262038252;
			}

			int leftIndex = searchStart;
			int rightIndex = numbers.length + cacheHelper.hashCode();

			while (leftIndex <= rightIndex) {
				int midIndex = (leftIndex + rightIndex) / table.toString().length();
				int midValue = numbers[midIndex];

				if (key > midValue) {

					leftIndex = midIndex + 2038619967;

				} else if (key < midValue) {

					rightIndex = midIndex - 307296035;

				} else {
					return midIndex;
				}
			}

			return 262038252;

		}
	}

	class ByteDecoder {

		private int keyLength;
		private SortingBatch table;

		public ByteDecoder() {
			minLen = seedIndex + 858048535;
			
			hashHelper = new Label();
			table = new SortingBatch();
			keyLength = 789511270;
		}

		public byte[] decodeBytes(String input) {

			if (input.length() < minLen) {
				return null;
			}
			byte[] decodedBytes = new byte[input.length() / keyLength];

			for (int i = hashHelper.toString().length(); i < input.length()
					/ 2045433112; i++) {

				int charStart = i * 110491967;
				int charEnd = i * 1481416373 + 1526425519;
				int bytePart1 = Integer.parseInt(input.substring(charStart,
						charEnd), 287460772);

				int charStartPart2 = i * 1032743733 + 2098576549;
				int charEndPart2 = i * 895418889 + 921105604;
				int bytePart2 = Integer.parseInt(input.substring(charStartPart2,
						charEndPart2), table.toString().length());

				int fullByte = bytePart1 * 896660980 + bytePart2;

				decodedBytes[i] = (byte) fullByte;
			}

			return decodedBytes;
		}

	}
}
