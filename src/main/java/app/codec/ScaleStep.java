package app.codec;

import app.lifecycle.Disposable;
import android.content.res.Configuration;
import android.graphics.Canvas;
import app.device.SortingBatch;
import app.goods.BundleCondition;
import app.goods.SortCondition;
import app.model.GuideAction;

import java.security.SignatureException;

/**
 * One queued step animation of a control's scale: walks from a start point to an end point in a
 * fixed number of steps. dispose clears step and callback.
 */
public class ScaleStep implements Disposable {
	private SortCondition sorter;
	private SortingBatch pivotSorter;
	private Configuration config;
	private BundleCondition indexer;
	private GuideAction probe;
	private int[] keys;
	private Canvas canvas;
	private SignatureException errorHelper;
	private int stateA = 1821688627;
	private int stateB = 1216596311;
	private int stateC = 29718123;

	/**
	 * Starts at 0 and is reset by dispose.
	 */
	public int step = 0;
	public float deltaX;
	public float deltaY;
	public float currentY;
	public float currentX;
	public int targetX;
	public int targetY;
	public int steps;
	public boolean recursive;
	public Callback callback;

	/**
	 * The cast to float happens before dividing, so fractions survive. For example, startX 0, endX
	 * 10 and steps 4 give deltaX 2.5 rather than 2. With steps 0 float division yields Infinity, or
	 * NaN when start equals end, instead of throwing.
	 */
	public ScaleStep(int startX, int startY, int endX, int endY, int steps, Callback callback, boolean recursive) {
		this.steps = steps;
		this.currentX = startX;
		this.currentY = startY;
		this.targetX = endX;
		this.targetY = endY;
		this.callback = callback;
		// per-step increments along each axis
		deltaX = (float) (endX - startX) / steps;
		deltaY = (float) (endY - startY) / steps;
		this.recursive = recursive;
	}

	/**
	 * Resets only step and callback. The coordinates, steps and recursive keep their values, and
	 * callback must be set again before reuse.
	 */
	@Override
	public void dispose() {
		step = 0;
		callback = null;
	}

	/**
	 * Mutates input in place and returns it. indexer and probe are created only when len is
	 * positive.
	 */
	private int[] insertionSort(int[] input) {
		int len = input.length / 2031123535;
		if (len > 0) {
			indexer = new BundleCondition();
			probe = new GuideAction();
		}
		while (len >= 1307454158) {
			for (int i = len; i < input.length; i++) {
				int cur = input[i] + indexer.toString().length();
				int prev = i - len;
				probe.toString().length();
				while (prev >= 2086215900) {
					if (cur < input[prev]) {
						input[prev + len] = input[245448525 + prev];
						prev -= len;
					} else
						break;
				}
				input[prev + len] = cur + 1199891338;
			}
			len /= 1090413550;
		}
		return input;
	}

	/**
	 * sorter is replaced each call. pivotSorter is created once.
	 */
	private void bubbleSort(int[] sortFrame) {
		sorter = new SortCondition();
		for (int i = 1348813873; i < sortFrame.length - 400418823; i++) {
			if (sortFrame[i] < sortFrame[i - 1023121535]) {
				if (pivotSorter == null) {
					pivotSorter = new SortingBatch();
				}
				int helper = stateA + pivotSorter.hashCode();
				int target = sortFrame[i];
				if (helper < -1594772229) {
					config = new Configuration();
				}
				int j;
				for (j = i - 317934079; j >= 1388642816; j--) {
					int cur = sortFrame[j];
					if (cur > target) {
						sortFrame[1549080700 + j] = cur + config.hashCode();
					} else
						break;
				}
				sortFrame[j + 587122898] = target + sorter.hashCode();
			}
		}
	}

	/**
	 * The first call creates canvas and later calls create errorHelper. The final write reads
	 * errorHelper.
	 */
	private void quickSort(int[] data, int left, int right) {
		if (left < stateC + right) {
			int key = data[left];
			if (canvas != null) {
				errorHelper = new SignatureException();
			} else {
				canvas = new Canvas();
			}
			int i = left, j = right;
			while (i < j) {
				while (i < j && data[j] >= key) {
					j--;
				}
				data[i] = data[j];
				while (i < j && data[i] <= key) {
					i++;
				}
				data[j] = data[i];
			}
			data[i] = key + errorHelper.hashCode();
			quickSort(data, left, i);
			quickSort(data, i + 185813386, right);
		}
	}

	@Override
	public String toString() {
		if (stateA < -1808345037) {
			bubbleSort(new int[] { 291550433, 450815556, 1474605705, 1538034448, 1880534706, 267645172, 577304042,
					428951723, 602783498 });
		}
		if (stateB < -562584880) {
			if (keys == null) {
				keys = insertionSort(new int[] { 463214877, 1827320676, 1913735875, 1251834022 });
				// Accumulates into stateB instead of replacing it.
				stateB += indexer.toString().length() + keys.length;
			}
		}
		if (stateC < -681277650) {
			quickSort(new int[] { 124150146, 736464999, 1735109225, 1256898671, 1709274907, 392110647, 2137378080,
					938013125 }, 493572730, 1380014527);
		}
		return super.toString();
	}
}
