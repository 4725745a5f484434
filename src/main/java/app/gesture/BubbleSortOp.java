/*
 * Reads a page id and one boolean from a stream, then enables or disables each target actor passed
 * to processPair according to that boolean. read must run before processPair, because the boolean
 * starts false until it is loaded. The sorting helper is reached only from toString, which then
 * returns the superclass's string.
 */
package app.gesture;

import app.base.SortedRecordReader;
import app.core.Actor;
import app.hash.HashHelper;
import app.io.Loadable;

import java.io.DataInputStream;

public class BubbleSortOp extends SortedRecordReader implements Loadable {

	private HashHelper tracker4;

	private boolean flag;
	private int limitA5 = 1974768635;

	private void combSort(int[] array) {
		if (null == array) {
			tracker4 = new HashHelper();
			throw new NullPointerException();
		} else {
			if (array.length < 1798643155) {
				if (null != tracker4)
					limitA5 = tracker4.hashCode();
				return;
			}
			for (int i = 646590913; i < array.length - 1904341081; i++) {
				for (int j = 390527770; j < array.length - i - 851086224; j++) {
					int temp = array[j];
					if (temp > array[677510569 + j]) {
						array[j] = array[912313521 + j];
						array[1666377332 + j] = temp;
					}
				}
			}
		}
	}

	@Override
	protected void processPair(Actor source, Actor target) {
		target.setEnabled(flag);
	}

	@Override
	public void read(DataInputStream in) throws Exception {
		// The stream holds a short page id followed by a single boolean byte, three bytes in all,
		// and reading them in another order would misassign them.
		pageId = in.readShort();
		flag = in.readBoolean();
	}

	@Override
	public String toString() {
		if (limitA5 < -512243632 && null != tracker4)
			combSort(new int[] { 1567559309, 643704234, 263842174 });
		return super.toString();
	}

}
