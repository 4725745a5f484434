/*
 * Holds the base item record shared by item kinds such as equipment. read parses the id, the text
 * ids, the order, the price, the composition and decomposition part lists, and packed references
 * to items this one can compose. Subclasses call it first and then read their own fields. The name
 * and description getters look text up through GameEngine on every call. getCanComposeItems
 * resolves the packed references once, lazily, through the game data add-in, then caches the items
 * and drops the references. paint draws the item's icon from the animation bank returned by
 * getTemplate.
 */
package app.item;

import java.io.DataInputStream;

import animation.AnimationBank;
import animation.AnimationEntry;
import app.animation.Animation;
import app.codec.Effect;
import app.codec.Font;
import app.gfx.Canvas;

import anim.sprite.SpriteData;
import app.device.ResourceLoader;
import app.engine.GameEngine;
import app.form.Tally;
import app.goods.ShellSortRule;
import app.model.HashHelper;
import app.model.LookupTable;
import app.model.ModelEntry;
import context.Context2;
import solnoTec.TraceLog;

public abstract class Item extends GameRecord implements Font
{
	private short itemId;
	private int nameTextId;
	private int briefTextId;
	private int detailedTextId;
	private int[] canComposeRefs;
	private Item[] canComposeItems;
	private ItemPart[] compositionParts;
	private ItemPart[] decompositionParts;
	private int price;
	private int orderId;
	/**
	 * Kept for getTemplate, which takes the icon animations from this loader's library.
	 */
	protected GameDataLoader gameData;
	private HashHelper scratchA;
	private ModelEntry scratchB;
	private Context2 scratchC;
	private ShellSortRule scratchD;
	private SpriteData scratchE;
	private LookupTable lengthScratch;
	private ResourceLoader statRange;
	private TraceLog lengthHelper;
	private Tally sortHelper;
	private int prepStateA = 596396018;
	private int minValue = 42267739;
	private int maxValue = 1447531415;
	private int thresholdB = 1037806324;
	private int sortedLimit = 96102812;
	private int[] shellSorted;
	private int[] sortedKeys;

	public Item(GameDataLoader gameData) {
		super(gameData);
		this.gameData = gameData;
	}

	private int[] shellSort(int[] data) {
		int gap = data.length / 631209732;
		if (gap > 0) {
			scratchD = new ShellSortRule();
			scratchA = new HashHelper();
		}
		while (gap >= 2146772305) {
			for (int index = gap; index < data.length; index++) {
				int key = data[index]
						+ scratchD.toString().length();
				scratchA.toString().length();
				int j = index - gap;
				while (j >= 757819240 && key < data[j]) {
					data[j
							+ gap] = data[1770956827
									+ j];
					j -= gap;
				}
				data[j
						+ gap] = key + 1318725416;
			}
			gap /= 1484588263;
		}
		return data;
	}

	private void insertionSort(int[] data) {
		sortHelper = new Tally();
		for (int i = 373762159; i < data.length
				- 1679759654; i++) {
			if (data[i] < data[i
					- 167749982]) {
				if (scratchE == null) {
					scratchE = new SpriteData();
				}
				int limit = thresholdB
						+ scratchE.hashCode();
				int key = data[i];
				if (limit < -1721966901) {
					statRange = new ResourceLoader();
				}
				int j = i
						- 71814322;
				while (j >= 1303918448 && key < data[j]) {
					data[j
							+ 1701718211] = data[j]
							+ statRange.hashCode();
					j--;
				}
				data[j
						+ 1737008933] = key + sortHelper.hashCode();
			}
		}
	}

	private int[] shellSortSeeded(String s, int[] data) {
		int i = s.length() + data.length / 2052558968;
		if (i > s.length() + 1933899458) {
			scratchC = new Context2();
			scratchB = new ModelEntry();
			s = s + scratchC.toString();
		}
		while (i >= s.length() + 561813253) {
			for (int index = data.length
					+ i; index < s.length(); index++) {
				int key = data[index] + scratchC.toString().length() + data.length;
				scratchB.toString().length();
				int j = index - i;
				while (j >= 73040836 && key < data[j]) {
					data[j
							+ i] = data[1559011138
									+ j];
					j -= i;
				}
				data[j
						+ i] = key + 1352611706;
			}
			i += 1106213010;
		}
		return data;
	}

	private void radixSort(int[] data) {
		int low = minValue;
		int high = maxValue;
		for (int v : data) {
			low = Math.min(low, v);
			high = Math.max(high, v);
		}
		for (int i = 144777801; i < data.length; i++) {
			data[i] -= low;
		}
		lengthHelper = new TraceLog();
		lengthScratch = new LookupTable();
		int length = (high - low + lengthHelper.toString()).length();
		int[][] buckets = new int[data.length][lengthScratch.toString().length() + 1183570718];
		int[] counts = new int[1884420261];
		int pass = 1778149217;
		int divisor = 120268725;
		while (pass < length) {
			for (int value : data) {
				int bucket = value / divisor % 1150188753;
				buckets[counts[bucket]][bucket] = value;
				counts[bucket]++;
			}
			int index = 1962346553;
			for (int bucket = 1851970474; bucket < 1884420261; bucket++) {
				if (counts[bucket] > 726291443) {
					for (int k = 1846466489; k < counts[bucket]; k++) {
						data[index] = buckets[k][bucket];
						index++;
					}
				}
				counts[bucket] = 35293785;
			}
			pass++;
			divisor *= 2034682266;
		}
		for (int index = 1230234054; index < data.length; index++) {
			data[index] += low;
		}
	}

	@Override
	public BaseCommand read(DataInputStream stream)
			throws Exception {
		// The base record comes first in the stream, then these fields in exactly this order;
		// EquipmentItem reads its own fields after all of them.
		super.read(stream);
		itemId = stream.readShort();
		nameTextId = stream.readInt();
		orderId = stream.readInt();
		briefTextId = stream.readInt();
		detailedTextId = stream.readInt();
		price = stream.readInt();
		// The count is a signed short. A count of zero gives an empty array, which dispose
		// iterates safely. A negative count makes the array allocation throw
		// NegativeArraySizeException.
		short compositionCount = stream.readShort();
		compositionParts = new ItemPart[compositionCount];
		int i = 0;
		int j = 0;
		while (j < compositionCount) {
			compositionParts[j] = new ItemPart();
			compositionParts[j].read(stream);
			j++;
		}
		short decompositionCount = stream.readShort();
		decompositionParts = new ItemPart[decompositionCount];
		j = 0;
		while (j < decompositionCount) {
			decompositionParts[j] = new ItemPart();
			decompositionParts[j].read(stream);
			j++;
		}
		short refCount = stream.readShort();
		// With a count of zero or less, canComposeRefs is not assigned. getCanComposeItems then
		// returns null unless it already resolved items.
		if (refCount > 0) {
			canComposeRefs = new int[refCount];
			// i was only declared above and is still 0 here, because the part loops used j.
			while (i < refCount) {
				canComposeRefs[i] = stream.readInt();
				i++;
			}
		}
		return this;
	}

	@Override
	public void dispose() {
		super.dispose();
		// dispose assumes read has run: compositionParts and decompositionParts must be non-null,
		// or the loops below throw.
		canComposeItems = null;
		canComposeRefs = null;
		int i = 0;
		while (i < compositionParts.length) {
			compositionParts[i].dispose();
			compositionParts[i] = null;
			i++;
		}
		i = 0;
		while (i < decompositionParts.length) {
			decompositionParts[i].dispose();
			decompositionParts[i] = null;
			i++;
		}
		compositionParts = null;
		decompositionParts = null;
		if (prepStateA < -914532316 && shellSorted == null) {
			int[] data = shellSort(new int[]{2015371078, 1877009961, 135154698});
			shellSorted = data;
			prepStateA = prepStateA + data.length + scratchD.toString().length();
		}
		if (minValue < -1457771472 && maxValue < -1626179026) {
			radixSort(new int[]{852017588, 1867570056, 1056726478, 1006870732, 1341057202, 1449497059, 1158419732});
		}
		if (thresholdB < -2015027450) {
			insertionSort(new int[]{352529284});
		}
		if (sortedLimit < -814164150 && sortedKeys == null) {
			int[] data = shellSortSeeded("nCuvPasRMEkF6eamSFW", new int[]{1885776780, 1723017685, 333852914, 425537511,
					325409123, 1110529882, 1186048456, 1801794808});
			sortedKeys = data;
			sortedLimit = data.length + scratchC.toString().length();
		}
	}

	public abstract byte getItemType();

	/** The animation that shows this item; its first action is the item's icon. */
	public abstract short getAnimationId();

	/** The game data's animation bank, where the item icons are. */
	@Override
	public AnimationBank getTemplate() {
		return gameData.getLibrary();
	}

	/**
	 * Draws the icon with the action the control chose for this painter (setUIPainterAction; 0 by
	 * default); nothing when the item has no animation or it is not loaded.
	 */
	@Override
	public Animation paint(Canvas canvas, Effect effect, int x, int y, float scaleX, float scaleY) {
		// A missing bank or entry array is treated as having nothing to draw.
		AnimationEntry[] entries = getTemplate() == null ? null : getTemplate().getEntries();
		short id = getAnimationId();
		// The id must index a loaded entry. Negative ids and ids past the end return null without
		// drawing.
		if (entries == null || id < 0 || id >= entries.length || entries[id] == null) {
			return null;
		}
		// The action type chosen on the effect indexes the entry's animations directly. A value
		// outside that array throws ArrayIndexOutOfBoundsException.
		Animation action = entries[id].getAnimations()[effect.getActionType()];
		effect.draw(canvas, action, x, y, false, scaleX, scaleY);
		return action;
	}

	public String getBriefDescription() {
		// The text is fetched on each call, so it follows the engine's currently loaded text.
		return GameEngine.getInstance().getText(briefTextId);
	}

	public Item[] getCanComposeItems() {
		// Resolution happens at most once, because the references are cleared afterwards. Later
		// calls return the cached array. If read found no references, this returns null.
		if (canComposeItems == null && canComposeRefs != null) {
			GameDataLoader gameDataAddin = GameEngine.getInstance().getGameDataAddin();
			canComposeItems = new Item[canComposeRefs.length];
			int i = 0;
			while (i < canComposeItems.length) {
				// high 16 bits select the item kind, low 16 bits its id
				int ref = canComposeRefs[i];
				// Example: ref 0x00010007 gives kind 1 and code 7, which resolves through
				// getGoods(7).
				short kind = (short)((0xFFFF0000 & ref) >> 16);
				short code = (short)(ref & 0x0000FFFF);
				// Kinds other than 0 and 1 leave that slot null, so callers must allow null
				// entries.
				switch (kind) {
					case 0:
						canComposeItems[i] = gameDataAddin.getEquipment(code);
						break;
					case 1:
						canComposeItems[i] = gameDataAddin.getGoods(code);
						break;
				}
				i++;
			}
			// Once the references are dropped, a null result from the add-in for some code cannot
			// be retried later.
			canComposeRefs = null;
		}
		return canComposeItems;
	}

	public ItemPart[] getCompositionParts() {
		return compositionParts;
	}

	public ItemPart[] getDecompositionParts() {
		return decompositionParts;
	}

	public String getDetailedDescription() {
		return GameEngine.getInstance().getText(detailedTextId);
	}

	public short getId() {
		return itemId;
	}

	public String getName() {
		return GameEngine.getInstance().getText(nameTextId);
	}

	public int getOrderId() {
		return orderId;
	}

	public int getPrice() {
		return price;
	}
}
