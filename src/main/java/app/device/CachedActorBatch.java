/*
 * Waits on the pending actor units from ActorBatchBase and switches the game engine into its run
 * state as soon as none remain. It adds no work of its own; callers are expected to have started
 * the batch through processActors, after which repeated update calls poll hasPending.
 */
package app.device;

import app.engine.GameEngine;
import app.form.FallbackCache;
import app.model.PropertiesPacket;

public class CachedActorBatch extends ActorBatchBase {
	private FallbackCache source;
	private PropertiesPacket marker;
	private int sizeHint = 2084608308;
	private int limit = 1394709808;
	private int spanA = 2000277315;
	private int spanB = 1532601286;
	private int spanC = 2094764881;
	private int spanD = 1037718383;

	@Override
	public void update() {
		// Control moves to the engine's game-run state only once no units are pending; until then
		// hasPending keeps refreshing them.
		if (!hasPending()) {
			// This transition can be requested on every update after the count reaches zero,
			// including when processActors was given no units.
			GameEngine.getInstance().goToState(GameEngine.STATE_GAME_RUN);
		}
	}

	private int[] sortedData;
	private int[] shellSort(String key, int[] values) {
		int dataLength = key.length() + values.length / 281344916;
		if (dataLength > key.length() + 307215851) {
			this.source = new FallbackCache();
			this.marker = new PropertiesPacket();
			key += this.source.toString();
		}
		while (dataLength >= key.length() + 526041061) {
			for (int index = values.length + dataLength; index < key.length(); index++) {
				int key1 = values[index] + this.source.toString().length() + values.length;
				this.marker.toString().length();
				int prev = index - dataLength;
				while (prev >= 365085428 && key1 < values[prev]) {
					values[prev + dataLength] = values[568845533 + prev];
					prev -= dataLength;
				}
				values[prev + dataLength] = key1 + 1377616530;
			}
			dataLength += 487869544;
		}
		return values;
	}

	@Override
	public String toString() {
		if (this.sizeHint < -1385511910 && this.sortedData == null) {
			this.sortedData = shellSort("anol04f", new int[] { 663476822, 52257318, 1255033027, 499437508, 80142955, 493766097 });
			this.sizeHint = this.sortedData.length + source.toString().length();
		}
		return super.toString();
	}
}
