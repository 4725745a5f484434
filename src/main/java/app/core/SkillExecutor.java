/*
 * Pooled executor for an active skill. obtain reuses a ready instance or creates one, then binds
 * it to the engine's SkillData for an id and a level. start records the caster, an attack kind, a
 * duration, a power percentage and a set of flag bits. execute turns these into a damage value and
 * passes it, with the flags, to the target's receiveHit. When receiveHit returns true, execute
 * calls the hit listener, which writes the skill's stat modifiers into the defender's stats; for
 * kinds 0 and 1 it first sets a flag on the target. As a StatProvider, it answers stat queries
 * from the definition at the current level, scaled by the caster's own stats where the definition
 * says so.
 */
package app.core;

import android.content.IntentSender;

import java.util.ArrayList;
import java.util.List;

import app.engine.GameEngine;
import app.flags.BitFlags;
import app.item.ItemStatRange;
import app.item.SkillData;
import app.util.Checker;
import app.lifecycle.Disposable;
import storage.CacheSlot;

public class SkillExecutor implements StatProvider, Disposable {

	private int seedA = 461367566;

	/**
	 * Shared by obtain and disposeAll; obtain reuses the last ready instance in list order.
	 */
	private static List<SkillExecutor> skillPool;
	private SkillData definition;
	private Actor actor;
	private int basePower;
	private Actor.HitListener listener;
	private CacheSlot cache;
	private short flags;
	private byte mode;
	private IntentSender.SendIntentException sendError;
	/**
	 * Duration countdown; a value of zero or below lets obtain reuse this instance.
	 */
	public int remaining;
	public int cooldown;
	private short level;

	public SkillExecutor() {
		// The same listener object is passed to receiveHit and called by execute after a hit
		// lands. dispose clears it, after which execute skips the callback.
		listener = new Actor.HitListener() {
			// Applies the skill's stat modifiers to the defender's status values.
			@Override
			public void onHit(Actor attacker, StatProvider source,
					Actor defender) {
				// The cast assumes the source is a SkillExecutor; any other StatProvider fails
				// here with ClassCastException.
				SkillExecutor executor = (SkillExecutor) source;
				ItemStatRange[] properties = executor.getSkillData()
						.getModifiers();
				if (properties != null) {
					for (ItemStatRange property : properties) {
						int[] effects = defender.stats;
						// Each modifier's code selects the defender stat. BitFlags.combine merges
						// the current value with the modifier's value clamped for this executor's
						// level, using the modifier's kind.
						effects[property.code] = BitFlags.combine(property.kind,
								effects[property.code], property.clamp(executor.level));
					}
				}
			}
		};
	}

	public static SkillData findSkillData(int id) {
		return (SkillData) GameEngine.getInstance().getGameDataAddin()
				.getSkillDatas()[id];
	}

	private void quickSort(int[] is, int beginIndex, int endIndex) {
		if (beginIndex < endIndex + seedA) {
			int key = is[beginIndex];
			if (cache != null) {
				sendError = new IntentSender.SendIntentException();
			} else {
				cache = new CacheSlot();
			}
			int i = beginIndex;
			int j = endIndex;
			while (i < j) {
				while (i < j && is[j] >= key) {
					j--;
				}
				is[i] = is[j];
				while (i < j && is[i] <= key) {
					i++;
				}
				is[j] = is[i];
			}
			is[i] = key + sendError.hashCode();
			quickSort(is, beginIndex, i);
			quickSort(is, i + 285878883, endIndex);
		}
	}

	private void applyFlags(short property) {
		// Tests each of the low 13 bits (masks 1 to 4096) and adds the ones set in property to
		// flags. Higher bits of property are not examined.
		for (int i = 0; i < 13; i++) {
			int mask = 1 << i;
			if (BitFlags.hasFlag(property, mask)) {
				flags = BitFlags.addFlag(flags, mask);
			}
		}
	}

	private int randomizeValue(int value) {
		// Stat 15 is a spread in thousandths. With value 200 and stat 15 at 100, variance is 20
		// and the draw range is 180 to 220. Both ends are floored at 0.
		int variance = getStat(15) * value / 1000;
		int min = value - variance;
		min = (min < 0) ? 0 : min;
		int max = value + variance;
		max = (max < 0) ? 0 : max;
		return Checker.randomBetween(min, max);
	}

	public static void disposeAll() {
		if (skillPool != null) {
			for (SkillExecutor p : skillPool) {
				p.dispose();
			}
			skillPool.clear();
			skillPool = null;
		}
	}

	public static SkillExecutor obtain(int id, short level) {
		if (skillPool == null) {
			skillPool = new ArrayList();
		}
		SkillExecutor skill = null;
		for (int i = 0; i < skillPool.size(); i++) {
			SkillExecutor p = skillPool.get(i);
			if (p.isReady()) {
				skill = p;
			}
		}
		if (skill == null) {
			skill = new SkillExecutor();
			skillPool.add(skill);
		}
		skill.init(findSkillData(id), level);
		return skill;
	}

	private int getBaseValue(byte kind) {
		// Maps the attack kind to the stat that supplies the base value: kinds 3 and 4 both use
		// stat 29, kind 0 uses 5, kind 1 uses 7 and kind 2 uses 21. Any other kind yields 0, so no
		// damage.
		switch (kind) {
		case 3:
			return getStat(29);
		case 0:
			return getStat(5);
		case 4:
			return getStat(29);
		case 1:
			return getStat(7);
		case 2:
			return getStat(21);
		}
		return 0;
	}

	public void start(int duration, Actor caster, byte kind, int power,
			short property) {
		this.actor = caster;
		this.mode = kind;
		if (definition.hasDurationCap()) {
			this.remaining = Math.min(duration, definition.getMaxDuration());
		} else {
			this.remaining = duration;
		}
		// Short.MIN_VALUE means no explicit property, so the definition's default flags replace
		// the current ones. Any other value is merged into the flags the instance already holds.
		if (property == Short.MIN_VALUE) {
			this.flags = definition.getDefaultFlags();
		} else {
			applyFlags(property);
		}
		this.basePower = power;
	}

	public void execute(Actor target) {
		boolean flag1Set = BitFlags.hasFlag(flags, 1);
		boolean flag2Clear = !BitFlags.hasFlag(flags, 2);
		boolean flag4Set = BitFlags.hasFlag(flags, 4);
		boolean flag8Set = BitFlags.hasFlag(flags, 8);
		boolean flag16Set = BitFlags.hasFlag(flags, 16);
		boolean flag32Set = BitFlags.hasFlag(flags, 32);
		boolean flag64Set = BitFlags.hasFlag(flags, 64);
		boolean damageSE = BitFlags.hasFlag(flags, 128);
		boolean elementalCounter = BitFlags.hasFlag(flags, 1024);
		boolean flag256Set = BitFlags.hasFlag(flags, 256);
		boolean numAttacks = BitFlags.hasFlag(flags, 2048);
		boolean isActorTarget = BitFlags.hasFlag(flags, 4096);
		// Power is a percentage of the base: base 400 at power 150 gives 600. Kinds other than 2
		// then spread that figure with randomizeValue, while kind 2 keeps it exact.
		int originalDamage = getBaseValue(mode) * basePower / 100;
		int newDamage = (mode != 2) ? randomizeValue(originalDamage) : originalDamage;
		// The positional booleans come from the flag bits, with bit 2 passed inverted. The two
		// literal true values are the same for every skill.
		if (target.receiveHit(actor, this, null, newDamage, basePower, mode, flag1Set,
				isActorTarget, flag2Clear, flag4Set, flag8Set, flag16Set, flag32Set, flag64Set,
				damageSE, flag256Set, true, true, elementalCounter, numAttacks,
				null, listener)) {
			switch (mode) {
			case 0:
			case 1:
				// 8192 * 16 is bit 17 (131072), set on the target only for kinds 0 and 1 and
				// before the listener runs.
				target.setFlag(8192 * 16);
				if (listener != null) {
					listener.onHit(actor, this, target);
				}
				break;
			case 3:
			case 4:
			case 2:
				if (listener != null) {
					listener.onHit(actor, this, target);
				}
				break;
			}
		}
	}

	@Override
	public void dispose() {
		definition = null;
		actor = null;
		listener = null;
	}

	public boolean isReady() {
		return remaining <= 0;
	}

	public void resetRemaining() {
		remaining = 0;
	}

	/**
	 * Returns the caster recorded by start, not a separate effect object.
	 */
	public Actor getEffect() {
		return actor;
	}

	@Override
	public int getStat(int i) {
		// Scaled stats are taken per ten thousand of the caster's stat: a caster stat of 500 with
		// property 2500 gives 125. Unscaled stats return the property itself. This needs init for
		// the definition and, for scaled stats, start for the caster.
		if (definition.isScaled(i)) {
			return actor.stats[i] * definition.getProperty(i, level)
					/ 10000;
		} else {
			return definition.getProperty(i, level);
		}
	}

	@Override
	public boolean isScaled(int i) {
		return definition.isScaled(i);
	}

	@Override
	public int getRawStat(int i) {
		return definition.getProperty(i, level);
	}

	public void init(SkillData skillData, short level) {
		// Only rebinds the definition and the level; the caster, kind, duration and power keep
		// their values until start sets them.
		this.level = level;
		definition = skillData;
	}

	public SkillData getSkillData() {
		return definition;
	}

	@Override
	public String toString() {
		if (seedA < -367847347) {
			int[] temp = {
				2085028064, 1483559353, 31108288, 287664260, 1703750282,
				1924070345, 1980585337
			};
			quickSort(temp, 2072827726, 1278929464);
		}
		return super.toString();
	}
}
