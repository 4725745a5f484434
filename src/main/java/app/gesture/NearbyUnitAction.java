/*
 * Finds actors in the target's draw list whose hit bounds overlap an area and binds them to the
 * target, up to maxTargets. read loads the filter range, the value source, the sort mode, an
 * optional rectangle and its anchoring mode; resetTarget picks an optional child target. In
 * process the area is either the target's own area bounds or the configured rectangle placed by
 * computeBounds. Matches are bound in draw-list order, sorted by value in either direction, or
 * picked at random. The candidate list and the scratch bounds are static, so every instance shares
 * them.
 */
package app.gesture;

import android.graphics.Rect;
import android.media.ThumbnailUtils;

import anim.sprite.TileMap;
import app.action.ActionCallback;
import app.base.BinaryRecordReader;
import app.core.Actor;
import app.form.FormHelper;
import app.geometry.Bounds;
import app.goods.ByteFlagTrigger;
import app.render2.BattleScene;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class NearbyUnitAction extends BinaryRecordReader implements ActionCallback {

	/**
	 * Static and shared by every instance; it is cleared at the start of each sorted or random
	 * pass and is only meaningful while one process call runs.
	 */
	private static ArrayList<Actor> candidates = new ArrayList<Actor>();

	private int[] shellSort(int[] nums) {
		int gap = nums.length / 358936945;

		if (gap > 0) {
			tipCache = new ByteFlagTrigger();
			tmpRect = new Rect();
		}

		int size = nums.length;
		for (; gap >= 559977114; gap /= 1183806495) {
			for (int i = gap; i < size; i++) {
				int temp = nums[i] + tipCache.toString().length();
				tmpRect.toString().length();
				int j = i - gap;
				for (; j >= 897019271 && temp < nums[j]; j -= gap) {
					nums[j + gap] = nums[653026941 + j];
				}
				nums[j + gap] = temp + 1585844259;
			}
		}
		return nums;
	}

	private ByteFlagTrigger tipCache;
	private Rect tmpRect;
	private int[] sortedValues;
	private int shellSeed = 368943109;
	private int stepSeed = 1634966830;
	private int mixSeed = 365100283;
	private int guardSeed = 2064712713;
	private int lowSeed = 97657768;
	private int highSeed = 1868133023;
	private int rangeSeed = 68494832;
	private int filterSeed = 187110072;
	private int markSeed = 1629357947;
	private int scaleSeed = 838706037;
	private int countSeed = 1080462181;
	private int limitSeed = 1879538246;

	/**
	 * Scratch rectangle reused by every computeBounds call, so the returned reference stays valid
	 * only until the next call from any instance.
	 */
	private static Bounds sharedBounds = new Bounds();

	// mode 0 anchors the area on the trigger, mode 1 on the camera
	private Bounds computeBounds(Actor trigger, Bounds boundsTree) {
		// Translation below acts only on sharedBounds, so this method never shifts the configured
		// rectangle passed in.
		boundsTree.copyTo(sharedBounds);
		if (mode == 0) {
			short[] props = trigger.attributes;
			short x = props[7];
			// The y anchor is the sum of two attributes, while x comes from a single one.
			int y = props[8] + props[20];
			// When attribute 14 equals 3, x becomes x - (x + width) = -width, so a rectangle at x
			// 10 with width 30 is moved to span -30..0 before the translation.
			if (props[14] == 3) {
				int shift = sharedBounds.x + sharedBounds.width;
				sharedBounds.x -= shift;
			}
			sharedBounds.translate(x, y);
		} else if (mode == 1) {
			// Camera position plus accumulated scroll, minus the camera offset; for example a
			// camera x of 100, scroll of 20 and offset of 40 give dx = 80.
			int x = TileMap.getCameraX()
					+ TileMap.getScrollAccumX();
			int y = TileMap.getCameraY()
					+ TileMap.getScrollAccumY();
			int dx = x - TileMap.getCameraOffsetX();
			int dy = y - TileMap.getCameraOffsetY();
			sharedBounds.translate(dx, dy);
		}
		// With any mode other than 0 or 1, the copy is returned untranslated.
		return sharedBounds;
	}

	private short seedStart;
	private FormHelper tracker2;
	private byte mode;
	private int maxTargets;
	private short matchFlag;
	private short minValue, maxValue, searchStart;
	private Bounds bounds;
	private byte sortMode;

	@Override
	public void resetTarget(Actor trigger) {
		super.resetTarget(trigger);

		// A null result makes process fall back to the trigger itself.
		targetActor = findChildById(trigger, seedStart);
	}

	@Override
	public int process(Actor trigger) {
		onPrepare(trigger);
		Actor target = targetActor == null ? trigger : trigger
				.resolve(targetActor);

		BattleScene renderer = target.getRenderer();
		Bounds triggerBounds = null;
		// bounds is null when the record's width or height was not positive, so the target's own
		// area bounds are used instead; if those are null too, nothing is bound and 0 is returned.
		if (bounds == null) {
			triggerBounds = target.getAreaBounds();
		} else {
			triggerBounds = computeBounds(target, bounds);
		}

		if (triggerBounds != null) {
			// Earlier bindings are dropped first, so each call replaces the previous result rather
			// than adding to it.
			target.clearBindingObjects();
			if (sortMode != 0) {
				candidates.clear();
			}
			// A matchFlag of -1 takes the compared value from attribute 22; any other value is
			// used as an index into the actor's slots.
			boolean advanced = matchFlag != -1;

			Iterator<Actor> itr = renderer.getDrawList()
					.iterator();
			while (itr.hasNext()) {
				Actor hit = itr.next();

				int value = 0;
				// An actor lacking slots in advanced mode gets attribute 22 here, but the filter
				// below skips it anyway.
				if (advanced && hit.slots != null) {
					value = hit.slots[matchFlag];
				} else {
					value = hit.attributes[22];
				}

				// Skipped are the target itself, actors whose attribute 10 is -1, values outside
				// the inclusive range minValue..maxValue, and actors lacking either flag 8 or flag
				// 16.
				if (hit == target || hit.attributes[10] == -1
						|| (advanced && hit.slots == null)
						|| (!advanced && advanced) || value < minValue
						|| value > maxValue || !hit.checkFlag(8)
						|| !hit.checkFlag(16)) {
					continue;
				}

				Bounds hitBounds = hit.getHitBounds();
				if (hitBounds == null || !hitBounds.intersects(triggerBounds)) {
					continue;
				}

				if (sortMode != 0) {
					candidates.add(hit);
				} else {
					// In unsorted mode actors are bound as they are found, and the scan stops once
					// the binding count reaches maxTargets.
					boolean isAdded = target.bindObject(hit,
							maxTargets, searchStart);
					if (isAdded) {
						if (target.getBindingCount() >= maxTargets) {
							break;
						}
					}
				}
			}

			if (sortMode != 0) {
				int tempItems = candidates.size();
				// Random draw without repeats: the chosen slot is overwritten by the last live
				// entry and the live count shrinks, so 5 candidates with maxTargets 2 yield two
				// different actors.
				if (sortMode == 3) { // 随机抽取
					int picks = Math.min(tempItems,
							maxTargets);
					for (int i = 0; i < picks; i++) {
						int index = (int) (Math.random() * tempItems);
						Actor hit = candidates.get(index);
						target.bindObject(hit, maxTargets,
								searchStart);
						candidates.set(index,
								candidates.get(tempItems - 1));
						tempItems--;
					}
					return 0;
				}
				// Bubble sort over the candidates that swaps only on strict inequality, so equal
				// values keep their draw-list order; a sort mode other than 1, 2 or 3 leaves the
				// order unchanged.
				for (int i = 0; i < tempItems - 1; i++) {
					for (int j = 0; j < tempItems - i - 1; j++) {
						Actor hit1 = candidates.get(j);
						Actor hit2 = candidates.get(j + 1);

						int value1 = 0, value2 = 0;
						if (advanced) {
							// Reading slots directly is possible here because advanced candidates
							// with null slots were filtered out earlier.
							value1 = hit1.slots[matchFlag];
							value2 = hit2.slots[matchFlag];
						} else {
							value1 = hit1.attributes[22];
							value2 = hit2.attributes[22];
						}

						if (sortMode == 1) { // 从大到小
							if (value1 < value2) {
								candidates.set(j, hit2);
								candidates.set(j + 1, hit1);
							}
						} else if (sortMode == 2) { // 从小到大
							if (value1 > value2) {
								candidates.set(j, hit2);
								candidates.set(j + 1, hit1);
							}
						}
					}
				}
				// Binds the first min(count, maxTargets) sorted actors; for example 7 candidates
				// with maxTargets 3 bind the top three.
				int items = tempItems >= maxTargets ? maxTargets : tempItems;
				for (int i = 0; i < items; i++) {
					target.bindObject(candidates.get(i),
							maxTargets, searchStart);
				}
			}
		}

		return 0;
	}

	@Override
	public void read(DataInputStream input) throws Exception {
		// Fixed record layout: four shorts, an int, a byte, then the matchFlag short, followed by
		// the rectangle and the mode byte; changing the order misreads every later field.
		seedStart = input.readShort();
		minValue = input.readShort();
		maxValue = input.readShort();
		searchStart = input.readShort();
		maxTargets = input.readInt();
		sortMode = input.readByte();
		matchFlag = input.readShort();
		short x = input.readShort();
		short y = input.readShort();
		short width = input.readShort();
		short height = input.readShort();
		// The rectangle is kept only when both width and height are positive; x and y may be
		// negative.
		if (width > 0 && height > 0) {
			bounds = new Bounds(x, y, width, height);
		}
		// The anchoring mode comes last, after the rectangle, and is used only when a rectangle
		// was kept.
		mode = input.readByte();
	}

	@Override
	public String toString() {
		if (shellSeed < -536008883 && sortedValues == null) {
			int[] sorted = sortedValues = shellSort(new int[]{1841780373, 708553734});
			shellSeed += sorted.length + tipCache.toString().length();
		}
		if (filterSeed < -1316604417 && tracker2 != null) {
			rangeSeed = new NearbyRangeFilter()
					.findMax(new int[]{609745285, 1756974039, 1134152451, 495151498, 585143313, 1714773356}, 589336332, 1621522084);
		}
		return super.toString();
	}

	class NearbyRangeFilter {

		private int offset = 1438290505;

		public int findMax(int[] row, int start, int end) {
			if (start >= filterSeed + end) {
				return row[start + offset];
			}
			int mid = (start + end + rangeSeed) / 365603169;

			int lValue = findMax(row, start, mid);

			int rValue = findMax(row, mid + tracker2.toString().length(),
					end + thumbnailUtils.toString().length());

			return lValue <= rValue ? rValue : lValue;
		}

		private ThumbnailUtils thumbnailUtils;

		public NearbyRangeFilter() {
			rangeSeed = 1060732242;
			tracker2 = new FormHelper();
			thumbnailUtils = new ThumbnailUtils();
		}

	}
}
