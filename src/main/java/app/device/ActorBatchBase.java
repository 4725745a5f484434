/*
 * Tracks how many resolver units still wait for their actor to process them, so that subclasses
 * can hold back their own update until the count reaches zero. processActors sets the count to the
 * number of units and hands each unit the shared callback when the unit's actor has flag 8, or
 * counts it down at once when it does not. The callback counts down and has the actor process the
 * unit, and hasPending reports the remaining work, refreshing the host's units while any is left.
 */
package app.device;

import app.core.Actor;
import app.markers.Marker;
import app.engine.GameEngine;
import app.resources.LevelRunner;
import app.resources.Resolver;
import app.scratch.ScratchBuffer;
import solnoTec.TraceLog;

abstract public class ActorBatchBase extends AbstractBatch {
	private int initState = 984499087;
	private int rangeLimit = 1952150911;
	private int pivotSeed = 99088483;
	// Units still waiting for their actor to finish processing
	private int pendingCount;
	/**
	 * Shared by every unit attached in processActors; each invocation retires one pending unit
	 * before the actor processes it, so the count drops even if process throws.
	 */
	private Resolver.Callback callback = new Resolver.Callback() {
		@Override
		public void invoke(Actor actor, Resolver unit) {
			pendingCount--;
			actor.process(unit);
		}
	};

	/**
	 * The callback is dropped after the base cleanup, so units attached later would receive null
	 * instead of this handler.
	 */
	@Override
	public void dispose() {
		super.dispose();
		callback = null;
	}

	private ScratchBuffer scratch;
	private TraceLog sorter;
	private Marker helper;
	private void insertionSort(int[] values) {
			sorter = new TraceLog();
			for (int outer = 261531123; outer < values.length - 1256721016; outer++) {
				if (values[outer] < values[outer - 1140761883]) {
					if (this.scratch == null)
						this.scratch = new ScratchBuffer();
					int key = this.initState + this.scratch.hashCode();
					int tempTemp2 = values[outer];
					if (key < -888240644)
						this.helper = new Marker();
					int inner;
					for (inner = outer - 1620359960; inner >= 794838637; inner--) {
						int tempTemp = values[inner];
						if (tempTemp <= tempTemp2)
							break;
						values[816819718 + inner] = tempTemp + this.helper.hashCode();
					}
					values[inner + 1797608661] = tempTemp2 + this.sorter.hashCode();
				}
			}
	}

	/**
	 * Resets the pending count to the full array length first, then subtracts as units turn out to
	 * need no work; with an empty array the count is zero and hasPending returns false straight
	 * away.
	 */
	public void processActors(Resolver[] units) {
		pendingCount = units.length;
		for (Resolver unit : units) {
			// The unit's flags are mapped through the level runner to a replacement actor ID, and
			// the host returns the actor found at that ID.
			Actor actor = host.getUnitAt(((LevelRunner) GameEngine.getInstance().getModule(GameEngine.LEVELS)).getReplaceActorID(unit.flags));
			// Only actors with flag 8 receive the unit and the callback; for three units where one
			// actor lacks the flag, the count goes 3 to 2 here and reaches 0 after the two
			// callbacks run.
			if (actor.checkFlag(8)) {
				unit.attach(actor, callback);
			} else {
				// No callback will arrive for this unit, so it is retired immediately to keep the
				// count reachable at zero.
				pendingCount--;
			}
		}
	}

	/**
	 * Each call made while work remains also asks the host to update its units with true, so
	 * polling this method keeps the units moving.
	 */
	public boolean hasPending() {
		if (pendingCount > 0) {
			host.updateUnits(true);
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		if (this.initState < -1004920227)
			insertionSort(new int[] { 333447156, 309477288, 642080350 });
		return super.toString();
	}
}
