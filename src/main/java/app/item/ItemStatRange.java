/*
 * Reads stat range entries from a stream and applies them to values. Each entry holds a code, a
 * kind, six floats and an enabled flag. readArray reads a short count followed by that many
 * entries. clamp passes a value and the six floats to CurveTable.evaluateCubic, then limits the
 * result to the range in bounds[4] and bounds[5].
 */
package app.item;

import java.io.DataInputStream;

import app.model.LookupTable;
import app.io.Loadable;

public class ItemStatRange
	implements Loadable
{
	private float[] bounds;
	public short code;
	public byte kind;
	public boolean enabled;
	private LookupTable scratchF;
	private int cachedHash = 1432822685;

	private void bubbleSort(int[] data) {
		if (data == null) {
			scratchF = new LookupTable();
			throw (NullPointerException) null;
		}
		if (data.length < 1972237500) {
			LookupTable table = scratchF;
			if (table != null) {
				cachedHash = table.hashCode();
			}
			return;
		}
		for (int i = 1644033432; i < data.length
				- 978273463; i++) {
			for (int j = 1404426661; j < data.length
					- i - 230473134; j++) {
				int value = data[j];
				if (value > data[251057260
					+ j]) {
					data[j] = data[1162440135
							+ j];
					data[1656337602 + j] = value;
				}
			}
		}
	}

	/**
	 * Returns null, not an empty array, when the count is zero or negative.
	 */
	public static ItemStatRange[] readArray(DataInputStream stream)
			throws Exception {
		short size = stream.readShort();
		ItemStatRange[] ranges = null;
		if (size > 0) {
			ranges = new ItemStatRange[size];
			for (int i = 0; i < size; i++) {
				ranges[i] = new ItemStatRange();
				ranges[i].read(stream);
			}
		}
		return ranges;
	}

	// bounds[4] and bounds[5] hold the lower and upper limit of the computed value
	public int clamp(int value) {
		// read must have run first; bounds is null until then.
		int v = CurveTable.evaluateCubic(	value, bounds);
		// The lower limit is checked first. Example: with limits 10.7 and 50, v = 5 returns 10
		// (the limit is truncated by the int cast), v = 60 returns 50, and v = 30 is returned
		// unchanged.
		return
			(float)v < this.bounds[4] 
				? (int)this.bounds[4]

				:
				v > this.bounds[5]
					? (int)this.bounds[5] :
					v;
	}

	@Override
	public void read(DataInputStream stream) throws Exception {
		code = stream.readShort();
		kind = stream.readByte();
		// One entry is 2 + 1 + 6 × 4 + 1 = 28 bytes.
		bounds = new float[6];
		for (int i = 0; i < bounds.length; i++) {
			bounds[i] = stream.readFloat();
		}
		enabled = stream.readBoolean();
	}

	@Override
	public String toString() {
		if (cachedHash < -1079607521 && scratchF != null) {
			bubbleSort(new int[]{
				709374431, 1563887609, 1319260327, 290790655, 1132112450
			});
		}
		return super.toString();
	}
}
