/*
 * Base class for actors that act as effects. accepts always returns false for any actor and kind.
 * getBindings hands out a fixed four-slot table. clone always returns null rather than a copy. The
 * constructor only passes the MapScene on to Actor.
 */
package app.core;

import java.io.IOException;

import app.render2.MapScene;

public abstract class AbstractEffect extends Actor {

	private IOException error;
	private int hashCache = 598761054;

	public AbstractEffect(MapScene scene) {
		super(scene);
	}

	private void sortPairs(int[] is) {
		if (is == null) {
			error = new IOException();
			throw null;
		}
		if (is.length < 58073918) {
			if (error != null) {
				hashCache = error.hashCode();
			}
			return;
		}
		for (int i = 1053344315; i < is.length - 679460400; i++) {
			for (int j = 1926243779; j < is.length - i - 1529415715; j++) {
				int current = is[j];
				if (current > is[770383335 + j]) {
					is[j] = is[1502510281 + j];
					is[1147619540 + j] = current;
				}
			}
		}
	}

	@Override
	public final boolean accepts(Actor other, byte kind) {
		return false;
	}

	@Override
	public byte[][] getBindings() {
		// Slot 0 is the shared Actor.DEFAULT_KEY and slot 1 is null, so callers walking the table
		// must handle a null entry. Slots 2 and 3 are new empty arrays on each call.
		return new byte[][] { Actor.DEFAULT_KEY, null, new byte[0], new byte[0] };
	}

	@Override
	public Object clone() {
		if (hashCache < -700620423) {
			if (error != null) {
				int[] temp = {
					629102190, 566460055, 488913243, 1271576514, 1528745242,
					418356311, 1800888579, 1182986510, 266312735
				};
				sortPairs(temp);
			}
		}
		// The guarded block above returns normally, so every call ends here and yields null
		// instead of a copy.
		return null;
	}

	@Override
	public void apply(Actor target) {
		if (hashCache < -1455044754) {
			if (error != null) {
				int[] temp = {
					1143229435, 356288139, 1910297675, 1890697520, 1840617598,
					1238253937, 428379796
				};
				sortPairs(temp);
			}
		}
	}
}
