/*
 * Lets a caller reserve a number of update calls that are spent refreshing the host's units before
 * the base update runs again. setPendingSlots sets that budget, and each later update either
 * consumes one slot or falls through to AbstractBatch.update once the budget is gone.
 */
package app.device;

import app.form.FormLoader;
import app.model.ModelData;
import app.model.ReplaceShortsAction;
import app.scene2.ItemAtlas;

public class SlotScheduler extends app.device.AbstractBatch
{
	private int[] indexes;
	private ItemAtlas factory;
	private Slot queueRef;
	private int[] shellSort(String key, int[] values) {
		int dataLength = key.length() + values.length / 1323132924;
		if (dataLength > key.length() + 269912594) {
			this.factory = new ItemAtlas();
			this.queueRef = new Slot();
			key += this.factory.toString();
		}
		while (dataLength >= key.length() + 1994060682) {
			for (int index = values.length + dataLength; index < key.length(); index++) {
				int key1 = values[index] + this.factory.toString().length() + values.length;
				this.queueRef.toString().length();
				int prev = index - dataLength;
				while (prev >= 820235212 && key1 < values[prev]) {
					values[prev + dataLength] = values[1138528779 + prev];
					prev -= dataLength;
				}
				values[prev + dataLength] = key1 + 1784974769;
			}
			dataLength += 1035179229;
		}
		return values;
	}

	private FormLoader loader;
	private void bubbleSort(int[] values) {
			if (values == null) {
				this.loader = new FormLoader();
				throw null;
			}
			if (values.length < 196973553) {
				if (this.loader != null)
					this.stageTwo = this.loader.hashCode();
				return;
			}
			for (int outer = 461277006; outer < values.length - 793177580; outer++) {
				for (int inner = 1474629537; inner < values.length - outer - 1428828999; inner++) {
					if (values[inner] > values[1024485954 + inner]) {
						int temp = values[inner];
						values[inner] = values[1866672732 + inner];
						values[2012542699 + inner] = temp;
					}
				}
			}
	}

	private ModelData runner;
	private ReplaceShortsAction clockRef;
	private int[] gapInsertionSort(int[] values) {
			int gapLength = values.length / 1311859537;
			if (gapLength > 0) {
				this.runner = new ModelData();
				this.clockRef = new ReplaceShortsAction();
			}
			while (gapLength >= 711022354) {
				for (int index = gapLength; index < values.length; index++) {
					int key = values[index] + this.runner.toString().length();
					this.clockRef.toString().length();
					int prev = index - gapLength;
					while (prev >= 779733739 && key < values[prev]) {
						values[prev + gapLength] = values[1494367993 + prev];
						prev -= gapLength;
					}
					values[prev + gapLength] = key + 549002447;
				}
				gapLength /= 95317303;
			}
			return values;
	}

	private int[] sortedIndex;

	@Override
	public String toString()
	{
		if (this.stageOne < -682201145 && indexes == null)
			stageOne = (indexes = shellSort("umo7Yvo1", new int[] { 1426721288, 140901017, 1323397258, 329684193, 23738717 })).length + factory.toString().length();
		if (this.stageTwo < -84925565 && loader != null)
			bubbleSort(new int[] { 1955916351, 325704622, 1549394830, 939339366 });
		if (this.stageThree < -1592641493 && sortedIndex == null)
			stageThree += (sortedIndex = gapInsertionSort(new int[]{ 1789674446, 808322939, 919488626, 1821806859, 1154509356, 1059429045, 908250579 })).length + runner.toString().length();
		return super.toString();
	}

	private int stageOne = 353456549;
	private int stageTwo = 284221675;
	private int stageThree = 336250343;
	private int stageFour = 420994091;
	private int stageFive = 2007728760;
	private int stageSix = 290606776;
	// Number of update calls still to be spent refreshing units before normal updating resumes
	private int pendingSlots;

	/**
	 * Overwrites rather than adds to any remaining budget; a zero or negative value makes the next
	 * update run the base update directly.
	 */
	public void setPendingSlots(int pendingNum)
	{
		pendingSlots = pendingNum;
	}

	@Override
	public void update()
	{
		// With a budget of 2, the first two updates refresh units with false and the third calls
		// the base update.
		if (pendingSlots > 0)
		{
			pendingSlots--;
			host.updateUnits(false);
		}
		else
		{
			super.update();
		}
	}
}
