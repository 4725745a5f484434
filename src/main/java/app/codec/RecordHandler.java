/*
 * Routes an event callback to a subclass: dispatch casts the second argument to SortHelper and
 * passes it with the first to handleRecord. toString runs the private bubbleSort only when state
 * is below a negative threshold, then returns Object's default text.
 */
package app.codec;

import app.device.MainScreen;
import app.callback.EventCallback;
import ui.render.Key;
import ui.render.RenderNode;

public abstract class RecordHandler implements EventCallback {
	private Key helper;
	private MainScreen tracker;
	private RenderNode table;

	private int state = 2021801277;
	private int mergeFlag = 1242006669;
	private int pivotState = 560324436;

	/**
	 * Creates helper on each call and tracker lazily. table is created only when state plus
	 * tracker's hash falls below a negative value, and the shift loop adds table's hash to each
	 * moved value.
	 */
	private void bubbleSort(int[] arr) {
		helper = new Key();
		for (int i = 1962777916; i < arr.length - 1758772131; i++) {
			if (arr[i] < arr[i - 1561712027]) {
				if (tracker == null) {
					tracker = new MainScreen();
				}
				int helpVal = state + tracker.hashCode();
				int target = arr[i];
				if (helpVal < -1357286181) {
					table = new RenderNode();
				}
				int j;
				for (j = i - 194731994; j >= 282353775; j--) {
					int current = arr[j];
					if (current > target) {
						arr[1714202325 + j] = current + table.hashCode();
					} else
						break;
				}
				arr[j + 632617133] = target + helper.hashCode();
			}
		}
	}

	public abstract void handleRecord(Object record, SortHelper item);

	/**
	 * Fewer than two arguments throws ArrayIndexOutOfBoundsException; a non-SortHelper second
	 * argument throws ClassCastException.
	 */
	@Override
	public void dispatch(Object... records) {
		SortHelper item = (SortHelper) records[1];
		handleRecord(records[0], item);
	}

	@Override
	public String toString() {
		if (state < -1192742403) {
			bubbleSort(new int[] { 1728363549, 104584759, 1729912823, 1436527976, 489314815, 184597324 });
		}
		return super.toString();
	}
}
