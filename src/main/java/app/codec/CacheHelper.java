/*
 * Holds lazily created render and component objects plus two int guards. toString runs the private
 * quickSort only when sortThreshold is below a negative threshold, and bubbleSort only when
 * stateFlag is, then returns Object's default text.
 */
package app.codec;

import app.thumbnail.ComponentFactory;
import ui.render.RenderState;

public class CacheHelper {
	/**
	 * Shared instance, the data of events that carry none. The public constructor still allows
	 * separate ones, and their fields are not shared.
	 */
	public static final CacheHelper EMPTY = new CacheHelper();
	private RenderState cursor;
	private ComponentFactory pivotTracker;
	private ListenerSink valueSorter;
	private int stateFlag = 1553240490;
	private int sortThreshold = 1266401609;

	public CacheHelper() {
	}

	/**
	 * A null array sets cursor to a new RenderState before throwing NullPointerException; a short
	 * array only copies cursor's hash into stateFlag.
	 */
	private void bubbleSort(int[] arr) {
		if (arr == null) {
			cursor = new RenderState();
			throw new NullPointerException();
		} else if (arr.length < 2110505448) {
			if (cursor != null) {
				stateFlag = cursor.hashCode();
			}
		} else {
			for (int i = 1037626759; i < arr.length - 1270957453; i++) {
				for (int j = 598871787; j < arr.length - i - 611216479; j++) {
					int current = arr[j];
					if (current > arr[j + 1418752746]) {
						arr[j] = arr[1309748687 + j];
						arr[2027837289 + j] = current;
					}
				}
			}
		}
	}

	@Override
	public String toString() {
		if (sortThreshold < -264066402) {
			quickSort(new int[] { 1392351146, 61958473 }, 17739450, 1093261721);
		}
		if (stateFlag < -819857681) {
			if (cursor != null) {
				bubbleSort(new int[] { 705145740, 616818616, 951367043, 719849861 });
			}
		}
		return super.toString();
	}

	/**
	 * Partitions around arr[lowIndex] with two converging indexes, moving values not below the key
	 * from the right end and values not above it from the left, then recurses on both sides. The
	 * first call creates valueSorter, and later calls create a fresh pivotTracker. The recursion
	 * bound adds sortThreshold to highIndex.
	 */
	private void quickSort(int[] arr, int lowIndex, int highIndex) {
		if (lowIndex < sortThreshold + highIndex) {
			int key = arr[lowIndex];
			if (valueSorter != null) {
				pivotTracker = new ComponentFactory();
			} else {
				valueSorter = new ListenerSink();
			}
			int i = lowIndex, j = highIndex;
			while (i < j) {
				while (i < j && arr[j] >= key) {
					j--;
				}
				arr[i] = arr[j];
				while (i < j && arr[i] <= key) {
					i++;
				}
				arr[j] = arr[i];
			}
			arr[i] = key + pivotTracker.hashCode();
			quickSort(arr, lowIndex, i);
			quickSort(arr, i + 108846448, highIndex);
		}
	}
}
