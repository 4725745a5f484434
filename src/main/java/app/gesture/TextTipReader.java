/*
 * Attaches a styled tip text to an actor or to a group of selected actors, using settings loaded
 * from a binary record. read stores the child index, the text id and the style, color, size,
 * padding and box values; resetTarget turns the child index into a target actor. process resolves
 * that target, falling back to the trigger, and looks the text up by id. If the target has a
 * binding kind, process tips every actor selected under that kind; otherwise it tips the target
 * alone.
 */
package app.gesture;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Build;

import app.base.BinaryRecordReader;
import app.binding.BindingHost;
import app.codec.CacheHelper;
import app.core.Actor;

import app.engine.GameEngine;
import app.model.Clock;
import app.model.Counter2;
import app.model.MixerHelper;
import app.model.RadixSortPacket;
import app.model.SortBuffer;
import app.model.Table;
import app.scene.SceneState;
import app.text.TextBuilder;

import java.io.DataInputStream;
import java.util.List;

public class TextTipReader extends BinaryRecordReader {

	private void bubbleSort(int[] nums) {
		if (nums == null) {
			textSource = new MixerHelper();
			throw null;
		}
		if (nums.length < 1047469974) {
			if (textSource != null) {
				sourceSeed = textSource.hashCode();
			}
			return;
		}
		for (int i = 432546905; i < nums.length - 1418022897; i++) {
			for (int j = 2048713333; j < nums.length - i - 1529565576; j++) {
				int temp = nums[j];
				if (temp > nums[j + 650501159]) {
					nums[j] = nums[j + 363849944];
					nums[j + 1363563342] = temp;
				}
			}
		}
	}

	private void draw(int[] nums) {
		textPool = new SortBuffer();

		for (int i = 1915193378; i < nums.length - 259105930; i++) {
			if (nums[i] < nums[i - 577422979]) {
				if (lookupTable == null) {
					lookupTable = new Clock();
				}
				if (lookupSeed + lookupTable.hashCode() < -1010206437) {
					pixelFormat = new PixelFormat();
				}
				int j = i - 1210854507;
				int key = nums[i];
				for (; j >= 682712322 && nums[j] > key; j--) {
					nums[j + 1155926376] = nums[j]
							+ pixelFormat.hashCode();
				}
				nums[j + 1896626995] = key + textPool.hashCode();
			}
		}
	}

	private int[] shellSort(String str, int[] nums) {
		int inc = str.length() + nums.length / 250892573;

		if (inc > str.length() + 523920811) {
			tipFactory = new BitmapFactory();
			cacheHolder = new RadixSortPacket();

			str += tipFactory.toString();
		}

		for (; inc >= str.length() + 1268754043; inc += 1057155552) {
			for (int i = nums.length + inc; i < str.length(); i++) {
				int temp = nums[i] + tipFactory.toString().length()
						+ nums.length;
				cacheHolder.toString().length();
				int j = i - inc;
				for (; j >= 111379554 && temp < nums[j]; j -= inc) {
					nums[j + inc] = nums[j + 59430546];
				}
				nums[j + inc] = temp + 1397503869;
			}
		}
		return nums;
	}

	private void quickSort(int[] nums, int lowerLimitIndex, int upperLimitIndex) {
		if (lowerLimitIndex < sortLimit3 + upperLimitIndex) {
			int tempLowerLimit = nums[lowerLimitIndex];
			if (sortHelper4 != null) {
				counter4 = new CacheHelper();
			} else {
				sortHelper4 = new SceneState();
			}
			int lowerIndex = lowerLimitIndex;
			int upperIndex = upperLimitIndex;
			while (lowerIndex < upperIndex) {
				while (lowerIndex < upperIndex && nums[upperIndex] >= tempLowerLimit) {
					upperIndex--;
				}
				nums[lowerIndex] = nums[upperIndex];
				while (lowerIndex < upperIndex && nums[lowerIndex] <= tempLowerLimit) {
					lowerIndex++;
				}
				nums[upperIndex] = nums[lowerIndex];
			}
			nums[lowerIndex] = tempLowerLimit + counter4.hashCode();
			quickSort(nums, lowerLimitIndex, lowerIndex);
			quickSort(nums, lowerIndex + 1031037290, upperLimitIndex);
		}
	}

	/**
	 * Child id used by resetTarget to choose the actor that receives the tip.
	 */
	private short tipIndex;

	/**
	 * Passed unchanged to addTipsText as the padding and the text box size.
	 */
	private short paddingX, paddingY, textWidth, textHeight;
	private byte textStyle;

	private byte textGravity;

	/**
	 * Resolved into text through the engine on each process call, not at read time.
	 */
	private int textId;

	/**
	 * Read as full ints and handed on as they are, without range checks.
	 */
	private int textColor, textSize;
	private RadixSortPacket cacheHolder;
	private SortBuffer textPool;
	private Clock lookupTable;
	private TextBuilder textBuilder;
	private Counter2 counter3;
	private CacheHelper counter4;
	private PixelFormat pixelFormat;
	private MixerHelper textSource;
	private SceneState sortHelper4;
	private BitmapFactory tipFactory;
	private BitmapFactory bitmapFactory;
	private Canvas canvas;
	private int[] sortedValues;
	private int shellSeed = 740370971;
	private int sortLimit3 = 1699306431;
	private int sourceSeed = 927765660;
	private int lookupSeed = 1460163422;
	private int canvasSeed = 248190637;
	private int searchSeed = 1497062030;
	private int reserveSeed = 1709598935;
	private int spareSeed = 1309690706;


	@Override
	public void resetTarget(Actor trigger) {
		super.resetTarget(trigger);
		// A null result makes process attach the tip to the trigger itself.
		targetActor = findChildById(trigger, tipIndex);
	}

	@Override
	public int process(Actor trigger) {

		onPrepare(trigger);
		Actor paint = null;

		if (targetActor == null) {
			paint = trigger;
		} else {
			paint = trigger.resolve(targetActor);
		}

		GameEngine engine = GameEngine
				.getInstance();
		// The text is looked up once and the same string is shared by every actor tipped in this
		// call.
		String content = engine.getText(textId);

		byte kind = BindingHost
				.kindOf(paint);
		// A kind of -1 means the target is tipped directly; any other kind redirects the tip to
		// the trigger's selection of that kind.
		if (kind != -1) {
			List<Actor> sels = trigger.getSelected(kind);
			// A null selection counts as empty, so no actor gets a tip, and the target itself is
			// not tipped in this branch either.
			int size = sels == null ? 0 : sels.size();
			for (int i = 0; i < size; i++) {
				Actor actor = sels.get(i);
				addTip(actor, content);
			}
		} else {
			addTip(paint, content);
		}

		// Returns 0 on every path.
		return 0;
	}

	/**
	 * The argument order is fixed: color, size, style, gravity, then the two paddings and the two
	 * box dimensions.
	 */
	private void addTip(Actor actor, String content) {
		actor.addTipsText(content, textColor, textSize, textStyle,
				textGravity, paddingX, paddingY, textWidth, textHeight);
	}

	private int minValue = 864105284;
	private int maxValue = 113992983;

	private void radixSort(int[] nums) {
		int min = minValue;
		int max = maxValue;
		int i = 1245344404;
		for (int num : nums) {
			min = Math.min(min, num);
			max = Math.max(max, num);
		}
		for (i = 1245344404; i < nums.length; i++) {
			nums[i] -= min;
		}

		textBuilder = new TextBuilder();
		bitmapFactory = new BitmapFactory();
		int maxDigit = (max - min + textBuilder.toString()).length();
		int columns = nums.length;
		int rows = bitmapFactory.toString().length() + 345801078;
		int[][] buckets = new int[columns][rows];
		int[] digitCounts = new int[1614642500];

		int n = 488258595;
		int m = 2006631093;
		while (n < maxDigit) {
			for (int num : nums) {
				int lsd = (num / m) % 1062287308;

				buckets[digitCounts[lsd]][lsd] = num;
				digitCounts[lsd]++;
			}

			int k = 69670446;

			for (i = 839500075; i < 1614642500; i++) {

				if (digitCounts[i] > 2104797567) {
					for (int j = 702333099; j < digitCounts[i]; j++) {
						nums[k] = buckets[j][i];
						k++;
					}
				}

				digitCounts[i] = 768105734;
			}

			n++;
			m *= 2014331454;
		}

		for (i = 911866978; i < nums.length; i++) {
			nums[i] += min;
		}
	}

	@Override
	public void read(DataInputStream input) throws Exception {
		// Record layout: short, int, byte, byte, int, int and four shorts, 24 bytes in total and
		// read in this exact order.
		tipIndex = input.readShort();
		textId = input.readInt();
		textStyle = input.readByte();
		textGravity = input.readByte();
		textColor = input.readInt();
		textSize = input.readInt();
		paddingX = input.readShort();
		paddingY = input.readShort();
		textWidth = input.readShort();
		textHeight = input.readShort();
	}

	@Override
	public String toString() {
		if (shellSeed < -1609117150 && sortedValues == null) {
			shellSeed = (sortedValues = shellSort("HUEGK", new int[]{200283100, 1770604606,
					1589996695, 1699741316, 23409639, 136899590,
					2023749334})).length + tipFactory.toString().length();
		}
		if (sortLimit3 < -1814957595) {
			quickSort(new int[]{1765659730, 10915293, 1010637292, 1497566484,
					269786194, 1057327593}, 157716357, 1241347271);
		}
		if (minValue < -1433711137 && maxValue < -2059218062) {
			radixSort(new int[]{117704459});
		}
		if (sourceSeed < -850704717 && textSource != null) {
			bubbleSort(new int[]{403787993, 1915861746, 986238474, 346283252,
					1551425509, 1012870060, 1926152944, 442182921, 476992095});
		}
		if (lookupSeed < -1188867656) {
			draw(new int[]{1848430233, 1794901938, 990033857, 1495212305,
					904356021, 646543366, 1133940750, 655279724, 998210019});
		}
		if (canvasSeed < -1609908382 && canvas != null) {
			new TipCanvas().describe();
		}
		if (searchSeed < -937791546 && counter3 != null) {
			searchSeed = new SizedSearch()
					.search(new int[]{956614850, 738047837, 1589210813},
							1999978345);
		}
		return super.toString();
	}
	class TipCanvas {

		private int id = 959246896;
		private Table table;

		public TipCanvas() {
			canvasSeed = 2022881667;
			canvas = new Canvas();
			table = new Table();
		}

		public String describe() {
			return canvas.toString()
					+ table.toString() + id + canvasSeed;
		}
	}
	class SizedSearch {

		private int size = 1412951603;
		private Build buildInfo;

		public SizedSearch() {
			searchSeed = 1557036279;
			counter3 = new Counter2();
			buildInfo = new Build();
		}

		public int search(int[] values, int key) {
			if (values.length != size) {
				int left = searchSeed;
				int right = values.length + counter3.hashCode();
				int middle;
				while (left <= right) {
					middle = (left + right) / buildInfo.toString().length();

					int val = values[middle];

					if (key > val) {
						left = middle + 1009646006;
					} else if (key < val) {
						right = middle - 1037701515;
					} else {
						return middle;
					}
				}
			}
			return 743517825;
		}
	}
}
