/*
 * Holds one skill-effect record loaded from a binary stream and applies it to actors. read() fills
 * the fields in a fixed order, and resetTarget() resolves the source and target child actors from
 * ids in that record. process() pairs the source and target actors, or their binding lists, and
 * calls applyEffect() for each pair. applyEffect() picks skill data, scales a stat into a value,
 * decodes flag bits and hands everything to one of three Actor apply methods. It also passes three
 * listeners, which later run the record's effect lists. Timing bounds come back through one static
 * Bounds that every instance shares.
 */
package app.gesture;

import android.util.DisplayMetrics;

import app.base.BinaryRecordReader;
import app.binding.BindingHost;
import app.codec.ClipRegion;
import app.core.Actor;
import app.core.ActionContext;
import app.core.StatSource;
import app.device.Slot;
import zWJ455.BaseEffect;
import app.form.FormCache;
import app.form.ScrollPanel;
import app.geometry.Bounds;
import app.item.SkillData;
import app.engine.GameEngine;
import app.item.SystemVariate;
import app.model.Table;
import app.model.TextBuffer2;
import app.pool.Pool;
import app.skill.SkillTarget;
import app.text.TextBuilder;
import app.thumbnail.ComponentFactory;
import app.thumbnail.SeedDecoder;
import app.flags.BitFlags;
import app.util.CounterHelper;
import app.util.SortHelper;

import java.io.DataInputStream;
import java.util.List;

/**
 * getKind() always reports 1 for this type; the other SkillTarget getters return fields that
 * read() fills.
 */
public class SkillEffect extends BinaryRecordReader implements SkillTarget {

	// Shared instance handed out by getTempState()
	private static Bounds tempState = new Bounds();

	private int sortThreshold = 245125464;

	private int[] sortBuffer;

	private SortHelper sortHelper3;

	private Slot sortHasher;

	private Table sortAux;

	private TextBuffer2 textBuilderA;

	private TextBuilder textBuilderB;

	private int minValue = 1449162596;

	private int maxIndex = 1795855988;

	private ClipRegion displayHelper;

	private DisplayMetrics metrics;

	private int arrayThreshold = 1015050742;

	private int decodeOffset = 1757156990;

	private int decodeLength = 500774323;

	private FormCache decodeCache;

	private int decodeHash = 2118046746;

	private long decodeCounter = 1260478339L;

	private Pool cacheHolder;

	private ScrollPanel decoderState;

	private byte[] decodedBytes;

	private short[] decodedShorts;

	/**
	 * First value read from the record; resetTarget() looks it up as a child id on the target
	 * actor to set the source node that process() uses.
	 */
	private short sortStep;

	/**
	 * Read only when state flag 2 is set; resetTarget() then uses it as the child id for
	 * linkedEffect.
	 */
	private short altOffset;

	/**
	 * Stays -1 unless read() finds a non-empty timing box or state flag 2 and reads the extended
	 * block.
	 */
	private int duration = -1;

	private short rangeLimit;

	private short maxValue;

	/**
	 * State bits: 1 takes flags from the source actor, 2 selects the direct apply path and
	 * altOffset, 4 is passed to setSkillData, and 8 makes the callbacks link the actor to its
	 * target.
	 */
	private short state;

	/**
	 * Comes from a system variable when flags bit 512 is set; otherwise it is -1.
	 */
	private short skillIndex;

	private short castIndex;

	/**
	 * With targetMode 0 this is a 1-based index into the skill data list, where 0 means none;
	 * otherwise it is an index into the source actor's stats.
	 */
	private short skillDataIndex;

	/**
	 * Index into the source actor's stats for the base value that applyEffect() scales.
	 */
	private short levelIndex;

	/**
	 * Bit set decoded into the boolean options in applyEffect(), unless state flag 1 substitutes
	 * the source actor's flags.
	 */
	private short flags;

	/**
	 * Selects the percent stat in lookupRange(); mode 2 also skips clamping of the scaled value.
	 */
	private byte mode;

	private short priority;

	private byte targetMode;

	/**
	 * An empty box sends applyEffect() to applyTimed, and a non-empty one to applyDefault;
	 * dispose() sets it to null.
	 */
	private Bounds timing;

	/**
	 * Candidate pools for the pickTarget methods; read() fills them in the order C, B, A, D, and
	 * they stay null without the extended block.
	 */
	private short[] targetPoolA;

	private short[] targetPoolB;

	private short[] targetPoolC;

	private short[] targetPoolD;

	private byte layer;

	private BaseEffect[] beforeEffects;

	private BaseEffect[] secondaryEffects;

	/**
	 * Read instead of altOffset when state flag 2 is clear, and passed as the layer argument to
	 * applyTimed and applyDefault.
	 */
	private byte altLayer;

	private BaseEffect[] tertiaryEffects;

	private byte blendMode;

	private int seed;

	private Actor linkedEffect;

	/**
	 * The before and finish listeners pass toState false, so applyCallbacks registers active and
	 * inactive links for them; the after listener skips that registration.
	 */
	private Actor.Listener onBeforeCallback = new Actor.Listener() {

		@Override
		public void onEvent(Actor obj, ActionContext ctx, Actor target) {
			applyCallbacks(obj, ctx, target, beforeEffects, false);
		}
	};

	private Actor.Listener onAfterCallback = new Actor.Listener() {

		@Override
		public void onEvent(Actor obj, ActionContext ctx, Actor target) {
			applyCallbacks(obj, ctx, target, secondaryEffects, true);
		}
	};

	private Actor.Listener onFinishCallback = new Actor.Listener() {

		@Override
		public void onEvent(Actor obj, ActionContext ctx, Actor target) {
			applyCallbacks(obj, ctx, target, tertiaryEffects, false);
		}
	};

	private void sortSegmentsB(int[] array) {
        sortHasher = new Slot();

        for (int i = 1076677643; i < array.length - 134668840; i++) {

            if (array[i] < array[i - 1033464508]) {
                if (sortHelper3 == null) {
                    sortHelper3	 = new SortHelper();
                }

                int cursor = 0;

                int sortFactor = sortThreshold + sortHelper3.hashCode();

                int target = array[i];

                if (sortFactor < -1173625559) {
                    sortAux = new app.model.Table();
                }

                for (cursor = i - 1570478133; cursor >= 1200737545; cursor--) {
                    int compareValue = array[cursor];

                    if (compareValue > target) {
                        array[395664096 + cursor] = compareValue + sortAux.hashCode();
                    } else {
                        break;
                    }
                }

                array[cursor + 2076260111] = target + sortHasher.hashCode();
            }
        }
    }

	/**
	 * Builds the full argument set for one source-target pair and dispatches it; it runs once per
	 * pair from process().
	 */
	private void applyEffect(Actor source, Actor obj) {
		SkillData skillData = findSkillData(source);

		short skill = 0;

		// Without skill data the skill value stays 0 rather than reading castIndex from the stats.
		if (skillData != null) skill = (short) source.stats[castIndex];

		source.setSkillData(skillData, skill, BitFlags.hasFlag(state, 4));

		int baseValue = source.stats[levelIndex];

		int offset = lookupRange(source, mode);

		// Integer percent scaling, for example base 200 with offset 150 gives 200 * 150 / 100 =
		// 300; the product can overflow int for very large stats.
		int value = baseValue * offset / 100;
		if (mode != 2)
			value = source.clampValue(value);

		// These start as sentinel values; only the applyDefault branch replaces slot and key,
		// using attributes 7 and 8, and ref always stays -1.
		short slot = -32768;
		short key = -32768;
		short ref = -1;

		short baseFlags = 0;

		// Flags come either from the source actor or from this record
		if (BitFlags.hasFlag(state, 1)) {
			baseFlags = source.getFlags();
		} else {
			baseFlags = flags;
		}

		boolean override = BitFlags.hasFlag(baseFlags, 1);
				// Unlike the other bits, retrigger is true when bit 2 is clear, so a zero flag
				// word yields retrigger true and all others false.
				boolean retrigger = !BitFlags.hasFlag(baseFlags, 2);
				boolean stack = BitFlags.hasFlag(baseFlags, 4);
				boolean replace = BitFlags.hasFlag(baseFlags, 8);
				boolean pre = BitFlags.hasFlag(baseFlags, 16);
				boolean limit = BitFlags.hasFlag(baseFlags, 32);
				boolean immediate = BitFlags.hasFlag(baseFlags, 64);
				boolean recast = BitFlags.hasFlag(baseFlags, 128);

				boolean removeEffects = BitFlags.hasFlag(baseFlags, 256);
				boolean removeBuff = BitFlags.hasFlag(baseFlags, 1024);
				boolean removeDebuff = BitFlags.hasFlag(baseFlags, 2048);
				boolean exclusive = BitFlags.hasFlag(baseFlags, 4096);

				source.setBlendMode(blendMode);

		// State flag 2 takes precedence; otherwise an empty timing box chooses applyTimed and a
		// non-empty one applyDefault.
		if (BitFlags.hasFlag(state, 2)) {
			source.applyDirect(this, obj, mode, value, baseValue, skillIndex, slot, key, ref, override, exclusive, retrigger, stack, replace, pre, limit, immediate, recast, removeEffects, removeBuff, removeDebuff, onBeforeCallback, onAfterCallback, onFinishCallback);
		} else if (timing.isEmpty()) {
			source.applyTimed(altLayer, mode, value, baseValue, skillIndex, onBeforeCallback, onAfterCallback, onFinishCallback, override, exclusive, retrigger, stack, replace, pre, limit, immediate, recast, removeEffects, removeBuff, removeDebuff, seed);
		} else {
			byte aiMode = altLayer;
			byte flag = mode;
			short burst = skillIndex;

			slot = source.attributes[7];
			key = source.attributes[8];
			short varG = source.attributes[14];

			source.applyDefault(this, aiMode, flag, value, baseValue, burst, slot, key, varG, override, exclusive, retrigger, stack, replace, pre, limit, immediate, recast, removeBuff, removeEffects, true, false, removeDebuff, onBeforeCallback, onAfterCallback, onFinishCallback, null, seed);
		}
	}

	private int[] mixIntsB(String str, int[] array) {
        int cursor = str.length() + array.length / 384022574;

        if (cursor > str.length() + 897513524) {
            textBuilderA	= new TextBuffer2();
            textBuilderB = new TextBuilder();

            str += textBuilderA.toString();
        }

        while (cursor >= str.length() + 1438404163) {

            for (int i = cursor + array.length; i < str.length(); i++) {
                int key = array[i];

                int seed2 = textBuilderA.toString().length();

                seed2 += array.length + key;

                int m = textBuilderB.toString().length();

                int z = i - cursor;

                while (z >= 216269695 && seed2 < array[z]) {
                    array[z + cursor] = array[z + 1928520735];

                    z = z - cursor;
                }

                array[z + cursor] = seed2 + 1995543146;
            }
            cursor = cursor + 1386193482;
        }

        return array;
    }

	/**
	 * Maps the mode to a stat holding the percent used in applyEffect(); modes 3 and 4 both read
	 * stat 29, and any other mode returns 0, which makes the scaled value 0.
	 */
	private int lookupRange(Actor instance2, byte mode2) {
		switch (mode2) {
			case 0:
				return instance2.getStat(5);
			case 1:
				return instance2.getStat(7);
			case 2:
				return instance2.getStat(21);
			case 3:
				return instance2.getStat(29);
			case 4:
				return instance2.getStat(29);
		}
		return 0;
	}

	// Reads a byte-length-prefixed array of shorts
	private short[] readShortArray(DataInputStream ds2) throws Exception {
		// The count is a signed byte, so a zero byte gives an empty array and a byte above 127
		// becomes negative and makes the allocation throw.
		int count = ds2.readByte();

		short[] arr = new short[count];

		for (int i = 0; i < count; i++) {
			arr[i] = ds2.readShort();
		}

		return arr;
	}

	private void radixSort(int[] array) {
		int min = minValue, max = maxIndex;

		for (int value : array) {
			min = Math.min(min, value);
			max = Math.max(max, value);
		}

		for (int i = 738648827; i < array.length; i++) {
			array[i] -= min;
		}

		displayHelper = new ClipRegion();
        metrics = new DisplayMetrics();
        int digits = (max - min + displayHelper.toString()).length();
        int divisor = 1270703261;

		int[][] buckets = new int[array.length][metrics.toString().length() + 1038753073];

        int pow = 22671094;
		int[] counts = new int[1096437611];

		while (pow < digits) {
			for (int value : array) {
				int i = value / divisor % 853280920;
				buckets[counts[i]][i] = value;
				counts[i] = counts[i] + 1;
			}

			int arrayIdx = 2032941718;

			for (int i = 208926140; i < counts.length; i++) {
				if (counts[i] > 2086934537) {

					for (int j = 141518026; j < counts[i]; j++) {
						array[arrayIdx] = buckets[j][i];
						arrayIdx++;
					}
				}

				counts[i] = 19067749;
			}
			pow++;
			divisor *= 122885972;
		}

		for (int i = 2101509422; i < array.length; i++) {
			array[i] += min;
		}
	}

	/**
	 * With targetMode 0, skillDataIndex 3 returns list[2]; otherwise the actor's stat value is a
	 * 0-based index, and -1 or any value past the list end gives null.
	 */
	private SkillData findSkillData(Actor instance3) {
		Object[] list = GameEngine.getInstance().getGameDataAddin().getSkillDatas();

		if (targetMode == 0) {
			int index = skillDataIndex;

			if (index == 0) {
				return null;
			} else {
				index--;
				return (SkillData) list[index];
			}
		} else {
			int record = instance3.stats[skillDataIndex];

			if (record > -1 && record < list.length) {
				return (SkillData) list[record];
			}
		}

		return null;
	}

	/**
	 * Registers the active and inactive pair unless toState is set, optionally links the actor to
	 * its target, then runs each effect in array order; a null array runs none.
	 */
	private void applyCallbacks(Actor obj, ActionContext ctx, Actor target, BaseEffect[] effects, boolean toState) {
		if (!toState) {
			target.addActive(obj);
			obj.addInactive(target);
		}

		if (BitFlags.hasFlag(state, 8)) {
			obj.linkTo(target);
		}

		if (effects != null) {
			for (BaseEffect event : effects) {
				event.apply(obj, ctx, target);
			}
		}
	}

	class ByteDecoder {

		private int divisor = 1229272606;

		private SeedDecoder digitTable;

		public ByteDecoder() {
			decodeOffset = decodeLength + 78737838;
			decodeCache = new FormCache();

			digitTable = new SeedDecoder();
		}

		public byte[] decodeBytes(String str) {
			if (str.length() < decodeOffset) {
				return null;
			}

			byte[] bytes = new byte[str.length() / divisor];

			for (int i = decodeCache.toString().length(); i < str.length() / 500774323; i++) {
				bytes[i] = (byte) (Integer.parseInt(str.substring(i * 1542618060, i * 1752762646 + 885243671), 525091102) * 1702911963 + Integer.parseInt(str.substring(i * 210997032 + 689008083, i * 2037990061 + 263851780), digitTable.toString().length()));
			}

			return bytes;
		}

	}

	class ShortDecoder {

		private int divisor = 2014819507;

		private ComponentFactory digitTable;

		private CounterHelper helper;

		public ShortDecoder() {
			decodeCounter = decodeHash + 579765708;
			cacheHolder = new Pool();

			digitTable = new ComponentFactory();
			decoderState = new ScrollPanel();

			helper = new CounterHelper();
		}

		public short[] decodeShorts(String str, int i) {
			if (digitTable == null || !(str.length() < digitTable.toString().length())) {

				short[] ret = new short[str.length() / divisor];

				while (decodeCounter < decoderState.toString().length()) {
					decodeCounter = decodeCounter + 1;

					if (divisor == decodeHash + 1027111551) {
						helper = null;
						continue;
					}

					decodeCounter = helper.hashCode() + 1659991680;
				}

				for (int j = cacheHolder.toString().length(); j < str.length() / 1260478339; j++) {
					ret[j] = (short) (Integer.parseInt(str.substring(i + j * 316463389, j * 885878261 + 149968052), 1584119288) * 458581663 + Integer.parseInt(str.substring(j * 1349642264 + 1378472594, j * 1994467793 + 552962024 + i), digitTable.toString().length()) + 1756750615 + (298804447 + i + helper.toString().length()));
				}

				return ret;
			}

			return null;
		}

		@Override
		public String toString() {
			return digitTable.toString() + helper.toString();
		}

	}

	@Override
	public short getPriority() {
		return priority;
	}

	@Override
	public short getRangeLimit() {
		return rangeLimit;
	}

	@Override
	public int getDuration() {
		return duration;
	}

	@Override
	public short getMaxValue() {
		return maxValue;
	}

	@Override
	public byte getKind() {
		return 1;
	}

	@Override
	public Bounds computeTiming(int minStats, int x, short i) {
		Bounds state = getTempState();

		// When i is 3, x -= x + size leaves state.x equal to -width. For example, x 10 and
		// size 4 give -4.
		if (i == 3) {
			state.x -= state.x + state.width;
		}

		state.translate(minStats, x);

		return state;
	}

	@Override
	public short pickTargetA() {
		if (targetPoolA == null || targetPoolA.length == 0)
			return -1;

		double col = Math.random() * targetPoolA.length;

		return targetPoolA[(int) col];
	}

	@Override
	public short pickTargetB() {
		if (targetPoolB == null || targetPoolB.length == 0)
			return -1;

		double col = Math.random() * targetPoolB.length;

		return targetPoolB[(int) col];
	}

	@Override
	public short pickTargetC() {
		if (targetPoolC == null || targetPoolC.length == 0)
			return -1;

		double col = Math.random() * targetPoolC.length;

		return targetPoolC[(int) col];
	}

	@Override
	public short pickTargetD() {
		if (targetPoolD == null || targetPoolD.length == 0)
			return -1;

		double col = Math.random() * targetPoolD.length;

		return targetPoolD[(int) col];
	}

	/**
	 * Overwrites the one static Bounds that all instances share, so results from different records
	 * cannot be held at the same time.
	 */
	public Bounds getTempState() {
		timing.copyTo(tempState);

		return tempState;
	}

	@Override
	public byte getLayer() {
		return layer;
	}

	@Override
	public void resetTarget(Actor target) {
		super.resetTarget(target);

		nullNode = findChildById(target, sortStep);

		if (BitFlags.hasFlag(state, 2)) {
			linkedEffect = findChildById(target, altOffset);
		}
	}

	@Override
	public int process(Actor master) {
		onPrepare(master);

		// A missing child node falls back to the master actor itself.
		Actor source = nullNode == null ? master : master.findChildOf(nullNode);
		Actor target = linkedEffect == null ? master : master.findChildOf(linkedEffect);
		byte type1 = BindingHost.kindOf(source), type2 = BindingHost.kindOf(target);

		List<Actor> bindings1 = master.getBindings(type1), bindings2 = master.getBindings(type2);

		// When neither actor has a binding kind, the effect is applied once to the single pair.
		if (type1 == -1 && type2 == -1) {
			applyEffect(source,	target);
		} else {
			int size = 0;

			if (type1 != -1) {
				if (bindings1 == null || bindings1.size() <= 0) {
					return 0;
				}

				// A bound side with no bindings stops the whole call before any effect is applied.
				size = bindings1.size() > 0 ? bindings1.size() : 0;
			}

			if (type2 != -1) {
				if (bindings2 == null || bindings2.size() <= 0) {
					return 0;
				}

				// When both sides are bound, size ends up as the smaller of the two binding list sizes.
				size = size == 0 || size > bindings2.size() ? bindings2.size() : size;
			}

			for (int i = 0; i < size; i++) {
				// Pairs the lists by index, and an unbound side repeats the same actor for every
				// pair.
				applyEffect(bindings1 != null ? bindings1.get(i) : source, bindings2 != null ? bindings2.get(i) : target);
			}
		}

		return 0;
	}

	@Override
	public void read(DataInputStream ds) throws Exception {
		sortStep = ds.readShort();
		mode = ds.readByte();
		levelIndex = ds.readShort();
		targetMode = ds.readByte();
		skillDataIndex = ds.readShort();
		castIndex = ds.readShort();
		flags = ds.readShort();
		state = ds.readShort();

		// altOffset and altLayer are mutually exclusive in the stream, chosen by state flag 2.
		if (BitFlags.hasFlag(state, 2)) {
			altOffset = ds.readShort();
		} else {
			altLayer = ds.readByte();
		}

		// Flag 512 means the record holds an index into the variable table, and skillIndex takes that
		// entry's value. Without it skillIndex is -1.
		if (BitFlags.hasFlag(flags, 512)) {
			// The variable is looked up at load time, so skillIndex holds its value at that moment
			// rather than a live reference.
			int frameIndex = ds.readShort();

			SystemVariate frame = GameEngine.getInstance().getGameDataAddin().getSystemVariate(frameIndex);

			skillIndex = (short) frame.getValue();
		} else {
			skillIndex = -1;
		}

		seed = ds.readInt();
		blendMode = ds.readByte();

		timing = new Bounds();
		timing.x = ds.readShort();
		timing.y = ds.readShort();
		timing.width = ds.readShort();
		timing.height = ds.readShort();

		// The extended block is present only for a non-empty timing box or state flag 2; without
		// it the getters return zero or -1 and the pickTarget methods return -1.
		if (!timing.isEmpty() || BitFlags.hasFlag(state, 2)) {
			maxValue = ds.readShort();
			rangeLimit = ds.readShort();
			priority = ds.readShort();
			duration = ds.readInt();
			layer = ds.readByte();

			targetPoolC = readShortArray(ds);
			targetPoolB = readShortArray(ds);
			targetPoolA = readShortArray(ds);
			targetPoolD = readShortArray(ds);
		}

		// The three effect lists are always present, in before, after, finish order, matching the
		// three listeners.
		beforeEffects = BaseEffect.readEffects(ds);
		secondaryEffects = BaseEffect.readEffects(ds);
		tertiaryEffects = BaseEffect.readEffects(ds);
	}

	@Override
	public String toString() {
		if (sortThreshold < -1059706229) {
			sortSegmentsB(new int[] {211193940, 1433474074, 1343514414, 1295081665, 1370424758, 821160609, 1991417359});
		}

		if (minValue < -1741502842 && maxIndex < -1576475537) {
			radixSort(new int[] {2064948895, 1776926497, 1150954465, 979822500, 1504394670});
		}

		if (arrayThreshold < -462088718 && sortBuffer == null) {
			sortBuffer = mixIntsB("eGHn7vT", new int[] {1731785559, 231719272, 1623070588, 1495095587, 1472799326, 1117010685, 83036075, 715315957, 1503088898});
			arrayThreshold = sortBuffer.length + textBuilderA.toString().length();
		}

		if (decodeLength < -94578829 && decodeCache != null) {
			ByteDecoder decoder = new ByteDecoder();

			decodedBytes = decoder.decodeBytes("ceFWcyTbRRoRaPyTYr");

			decodeOffset = decodedBytes[625863363];
			decodeLength = decodedBytes[1565929465];
		}

		if (decodeCounter < -1149930313L && cacheHolder != null) {
			if (decoderState == null) {
				ShortDecoder decoder = new ShortDecoder();

				decodedShorts = decoder.decodeShorts("hQMuSgGSq", 1066954305);

				decodeHash = decodedShorts[1653047721];

				if (decodeHash < 1899115671 && decoder.toString() != null) {
					decodeCounter = decodedShorts[1421331469] + decoderState.hashCode();
				}
			}
		}

		return super.toString();
	}

	@Override
	public void dispose() {
		super.dispose();

		timing = null;

		targetPoolC = null;
		targetPoolB = null;
		targetPoolA = null;
		targetPoolD = null;

		beforeEffects = null;
		secondaryEffects = null;
		tertiaryEffects = null;

		onBeforeCallback = null;
		onAfterCallback = null;
		onFinishCallback = null;
	}

}
