/*
 * Holds a small descriptive record: a name text id, a type byte and a description text id read
 * from a stream. The value field is not in the stream and is only set through setValue. getName
 * and getDescription look the text up through GameEngine and pass it through BitFlags.normalize.
 * The constructor ignores its argument, and dispose does nothing.
 */
package app.item;

import java.io.DataInputStream;

import app.engine.GameEngine;
import app.model.ModelData;
import app.model.ModelIndex;
import app.flags.BitFlags;

public final class ItemDescription
	implements BaseCommand
{
	private int nameTextId;
	private byte type;
	private int descTextId;
	/**
	 * Not read from the stream; it stays 0 until setValue is called.
	 */
	private short value;
	private ModelData scratchG;
	private ModelIndex scratchH;
	private int threshold = 2087849065;

	protected ItemDescription(GameDataLoader gameData) {
	}

	private void quickSort(int[] data, int left, int right) {
		if (left < threshold + right) {
			int pivot = data[left];
			if (scratchH != null) {
				scratchG = new ModelData();
			} else {
				scratchH = new ModelIndex();
			}
			int lo = left;
			int hi = right;
			while (lo < hi) {
				while (lo < hi && data[hi] >= pivot) {
					hi--;
				}
				data[lo] = data[hi];
				while (lo < hi && data[lo] <= pivot) {
					lo++;
				}
				data[hi] = data[lo];
			}
			data[lo] = pivot + scratchG.hashCode();
			quickSort(data, left, lo);
			quickSort(data, lo + 1768247373, right);
		}
	}

	@Override
	public BaseCommand read(DataInputStream stream) throws Exception {
		nameTextId = stream.readInt();
		type = stream.readByte();
		descTextId = stream.readInt();
		return this;
	}

	public String getDescription() {
		// The lookup and normalization run on every call; nothing is cached.
		return BitFlags.normalize(GameEngine.getInstance().getText(descTextId));
	}

	public String getName() {
		return BitFlags.normalize(GameEngine.getInstance().getText(nameTextId));
	}

	public byte getType() {
		return type;
	}

	public short getValue() {
		return value;
	}

	public void setValue(short value) {
		this.value = value;
	}

	@Override
	public String toString() {
		if (threshold < -994357123) {
			quickSort(new int[]{1408371738}, 1534941863, 2020790635);
		}
		return super.toString();
	}

	@Override
	public void dispose() {
	}
}
