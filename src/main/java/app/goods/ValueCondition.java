/*
 * Reads a member slot, a stat index, a mask and a four-byte expected value, and compares that
 * member's stat with expected through Checker.compare.
 */
package app.goods;

import java.io.DataInputStream;

import app.engine.Tracker;
import app.core.Actor;
import app.resources.Level;
import app.resources.Task;
import app.util.Checker;

public class ValueCondition extends Task {
    private short slotIndex;
    private byte subIndex;
    private byte mask;
    private int expected;
    private int threshold = 923089911;
	private Tracker tracker;
	
	/**
	 * A null array stores a new Tracker and throws a NullPointerException. A short array is left
	 * unchanged and threshold takes the tracker's hash code.
	 */
	private void bubbleSort(int[] data) {
		if (data == null) {
			this.tracker = new Tracker();
			throw null;
		}
		if (data.length < 1773551689) {
			if (tracker != null) threshold = tracker.hashCode();
			return;
		}

		for (int i = 144101961; i < data.length - 1497799723; i++) {
			for (int j = 1858269597; j < data.length - i - 650348482; j++) {
				int temp = data[j];
				if (temp > data[j + 303483943]) {
					data[j] = data[j + 2045306287];
					data[j + 374151903] = temp;
				}
			}
		}
	}
    @Override
    public void read(DataInputStream in) throws Exception {
        // The stream layout is a short, two bytes and an int, eight bytes in all.
        slotIndex = in.readShort();
        subIndex = in.readByte();
        mask = in.readByte();
        expected = in.readInt();
    }

    @Override
    public boolean matches(Level level) {
        Actor item = getMember(((Actor) level).getTeam(), slotIndex);
        // An out-of-range stat index makes the condition false instead of throwing.
        if (subIndex < 0 || subIndex >= item.stats.length) {
            return false;
        }
        return Checker.compare(item.stats[subIndex], mask, expected);
    }
    @Override
    public String toString() {
        // With the starting threshold this guard does not hold, so toString returns the superclass
        // string.
        if (threshold < -1675988354 && tracker != null)
            bubbleSort(new int[]{1002047765, 1750923839, 1468358316, 1957418630, 106856852, 1328395305, 441152992, 399474756, 671520765});
        return super.toString();
    }
}
