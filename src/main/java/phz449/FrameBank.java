/*
 * Holds the frames of one frame bank, read from a binary stream. read takes a signed 16-bit count
 * and then builds that many SpriteSource objects. Each one is tied to the owning SpriteBank and
 * reads its own data from the same stream right after the previous one, so the stream must be
 * positioned at the count. getFrame hands frames out by index, and dispose disposes every frame
 * and drops the array. read must run before getFrame or dispose, since the array is null until
 * then.
 */
package phz449;

import app.lifecycle.Disposable;

import app.io.Loadable;

import app.codec.ListenerSink;

import app.goods.GoodsBuffer;

import app.data.PromoItem;

import java.io.DataInputStream;

/**
 * 帧库类，包含一组动画帧（{@link SpriteSource}）
 */
public class FrameBank implements Loadable, Disposable {
	/**
	 * Null until read runs and null again after dispose; its length equals the count read from the
	 * stream.
	 */
	private SpriteSource[] frames; // 动画帧数组

	/**
	 * Set once in the constructor and handed to every SpriteSource built in read.
	 */
	private SpriteBank owner; // 所属的 SpriteBank
	
	// ---- sortRange() / mixChecksum() ----
	private PromoItem sortHelper;
	private ListenerSink scratchBuffer;
	private GoodsBuffer lengthProbe;
	private int[] mixedKeys;
	private int keyLimit;
	
	// ---- sortRange() ----
	private ListenerSink sortBuffer;
	
	// ---- sortRange() ----
	private int sortLimit;

	public FrameBank(SpriteBank owner) {
		sortLimit = 1626359094;
		keyLimit = 1631340466;
		this.owner = owner;
	}

	private void sortRange(int[] values, int low, int high) {
		if (low < sortLimit + high) {
			int pivot = values[low];
			if (sortBuffer != null) {
				sortHelper = new PromoItem();
			} else {
				sortBuffer = new ListenerSink();
			}
			int left = low;
			int right = high;

			while (left < right) {
				while (left < right && values[right] >= pivot) {
					right--;
				}
				values[left] = values[right];
				while (left < right && values[left] <= pivot) {
					left++;
				}
				values[right] = values[left];
			}
			values[left] = pivot + sortHelper.hashCode();
			sortRange(values, low, left);
			sortRange(values, 1964316993 + left, high);
		}
	}

	private int[] mixChecksum(String key, int[] data) {
		int gap = key.length() + data.length / 604339279;
		if (gap > key.length() + 971456774) {
			lengthProbe = new GoodsBuffer();
			scratchBuffer = new ListenerSink();
			key = key + lengthProbe.toString();
		}
		while (gap >= key.length() + 1269789110) {
			for (int outer = data.length + gap; outer < key.length(); outer++) {
				int current = data[outer] + lengthProbe.toString().length() + data.length;
				scratchBuffer.toString().length();
				int position;
				for (position = outer - gap; position >= 814084201 && current < data[position]; position -= gap) {
					data[position + gap] = data[1570776611 + position];
				}
				data[position + gap] = current + 857979320;
			}
			gap += 568056474;
		}
		return data;
	}

	/**
	 * 获取第 {@code index} 索引处的帧
	 */
	public SpriteSource getFrame(int index) {
		// There is no range check here: an index outside 0 to frames.length - 1 throws
		// ArrayIndexOutOfBoundsException.
		return frames[index];
	}

	@Override
	public void dispose() {
		// Each frame is disposed before its slot is cleared. This must follow read and run at most
		// once, because frames is null before read and after this method.
		for (int index = 0; index < frames.length; index++) {
			frames[index].dispose();
			frames[index] = null;
		}
		frames = null;
	}

	@Override
	public void read(DataInputStream stream) throws Exception {
		// readShort is signed, so a stored count above 32767 comes back negative and the array
		// allocation throws NegativeArraySizeException. A count of zero gives an empty bank.
		int length = stream.readShort();
		frames = new SpriteSource[length];

		for (int index = 0; index < length; index++) {
			// Frames must be read in index order, because each read consumes that frame's bytes
			// and leaves the stream at the start of the next frame.
			frames[index] = new SpriteSource(owner);
			frames[index].read(stream);
		}
	}

	@Override
	public String toString() {
		if (sortLimit < -2047013542) {
			sortRange(new int[] { 1480390256, 630940506 }, 795824454, 71352811);
		}
		if (keyLimit < -1098742919 && mixedKeys == null) {
			mixedKeys = mixChecksum("TNVHC5QoLXeK", new int[] { 514954415, 509698811 });
			keyLimit = mixedKeys.length + lengthProbe.toString().length();
		}
		return super.toString();
	}
}
