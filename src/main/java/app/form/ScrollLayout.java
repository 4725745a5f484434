/*
 * Scrolls its children along one axis when a nonzero direction byte is read from the stream. Move
 * events on the layout and on every descendant store the latest drag delta in pendingOffset. Each
 * update then calls advanceScroll, which shifts all children by that offset and lets it decay by
 * speed, or eases the content back a quarter of the gap at a time once it is pulled past an edge.
 * Touch down sets settled and touch up ends the drag. dispatchTouchDown passes presses to children
 * only when no offset or drag remains and settled is true.
 */
package app.form;

import android.view.animation.AnimationUtils;

import app.codec.ClipRegion;
import app.codec.MouseEventInfo;
import app.codec.QuickSortTask;
import app.codec.UiControl;
import app.goods.Buffer;
import app.support.Locator;

import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.List;

public class ScrollLayout extends LabelBuilder {
	private static final byte DIR_FREE = 0;
	private static final byte DIR_X = 1;
	private static final byte DIR_Y = 2;
	private byte direction = DIR_FREE;
	/**
	 * Set by move events beyond touchSlop; cleared by touch up and at the start of every move
	 * event.
	 */
	private boolean dragging = false;
	/**
	 * Gates dispatchTouchDown; set on touch down or when advanceScroll finds no offset and no
	 * drag, cleared by a move beyond touchSlop.
	 */
	private boolean settled = false;
	/**
	 * At 0.5 per update, an offset of 4 steps through 3.5, 3, 2.5 and on, shifting the children 4,
	 * 3, 3, 2, 2, 1, 1 and 0 units, 16 in all.
	 */
	private float speed = 0.5f; // 收回速度
	private boolean animating;
	/**
	 * firstControl and lastControl are cached on the first lookup that finds a child; only
	 * resumeScrollLayout clears them for a fresh search.
	 */
	private UiControl firstControl;
	private AnimationUtils animationUtils;
	private UiControl lastControl;
	private QuickSortTask onSettled = new QuickSortTask() {

		@Override
		public void handle(Object sender,MouseEventInfo eventInfo) {
			settled = true;
		}
		
	};	
	private Locator locator;
	private Buffer tracker;
	private int touchSlop = 3;
	private float pendingOffset;
	private int probeSeed = 1326221654;
	
	private int padding = 90653179;
	
	/**
	 * Largest right edge for DIR_X, largest bottom edge for DIR_Y; with DIR_FREE or no visible
	 * child it stays null and the search reruns on the next call.
	 */
	private UiControl getLastControl() {
		if (lastControl == null) {
			if (direction == DIR_X) {
				lastControl = findRightmostControl();
			} else if (direction == DIR_Y) {
				lastControl = findBottommostControl();
			}
		}
		return lastControl;
	}

	/**
	 * Only visible children count, and the strict comparison keeps the earlier child on ties.
	 */
	private UiControl findLeftmostControl() {
		UiControl lc = null;
		int left = Integer.MAX_VALUE;
		UiControl c;
		for (int i = 0; i < getControls().size(); i++) {
			c = getControls().get(i);
			if (c.isVisible() == false)
				continue;
			if (c.getLeft() < left) {
				lc = c;
				left = c.getLeft();
			}
		}

		return lc;
	}

	private UiControl findRightmostControl() {
		UiControl lc = null;
		int right = Integer.MIN_VALUE;
		UiControl c;
		for (int i = 0; i < getControls().size(); i++) {
			c = getControls().get(i);
			int _right = c.getLeft() + c.getWidth();
			if (c.isVisible() == false)
				continue;
			if (_right > right) {
				lc = c;
				right = _right;
			}
		}
		return lc;
	}

	private UiControl findTopmostControl() {
		UiControl lc = null;
		int top = Integer.MAX_VALUE;
		UiControl c;
		for (int i = 0; i < getControls().size(); i++) {
			c = getControls().get(i);
			if (c.isVisible() == false)
				continue;
			if (c.getTop() < top) {
				lc = c;
				top = c.getTop();
			}
		}

		return lc;
	}
	
	/**
	 * Hooks the enabled and disabled handlers on the control and, recursively, on all descendants,
	 * so a drag starting over any child, even a disabled one, scrolls this layout.
	 */
	private void attachListeners(UiControl nc) {
		nc.setReleaseMode((byte) 1);
		nc.addTouchDownListener(onSettled);
		nc.addTouchMoveListener(onDrag);
		nc.addTouchUpListener(onDragEnd);
		nc.addDisabledTouchDownListener(onSettled);
		nc.addDisabledTouchMoveListener(onDrag);
		nc.addDisabledTouchUpListener(onDragEnd);
		List<UiControl> children = nc.getControls();
		if (children != null) {
			for (UiControl camanima : children)
				attachListeners(camanima);
		}
	}
	
	// Moves the children by the pending offset and eases them back when they were dragged past an edge
	private void advanceScroll() {
		// At rest: mark settled unless a finger is still dragging.
		if (pendingOffset == 0) {
			if (dragging == false)
				settled = true;
			return;
		}

		List<UiControl> children = getControls();
		if (children.size() == 0) {
			pendingOffset = 0;
			animating = false;
			return;
		}

		UiControl firstChild = getFirstControl();
		UiControl lastChild = getLastControl();
		if (firstChild == null || lastChild == null) {
			pendingOffset = 0;
			animating = false;
			return;
		}

		if (direction == DIR_Y) {
			// topGap > 0 means blank space above the first child; bottomGap < 0 means blank space
			// below the last.
			int topGap = firstChild.getTop();
			int bottomGap = lastChild.getTop() + lastChild.getHeight() - getHeight();

			// Content fits inside the view, including content shorter than it, so any offset is
			// dropped.
			if (topGap >= 0 && bottomGap <= 0) {
				pendingOffset = 0;
				animating = false;
				return;
			}

			if (pendingOffset > 0) {
				if (topGap > 0) {
					// Eases back by a quarter of the gap, the arithmetic shift rounding down: a
					// gap of 10 shifts by -3, -2, -2, -1, -1, -1 through 7, 5, 3, 2, 1 to 0, and
					// the next update clears the offset, which does not shrink while easing.
					int step = -topGap >> 2;
					if (step == 0)
						step = -1;
					animating = true;
					shiftVertical(children, step);
					return;
				} else if (topGap == 0) {
					pendingOffset = 0;
					animating = false;
					return;
				}
			} else if (pendingOffset < 0) {
				if (bottomGap < 0) {
					// Mirror case below: a gap of -10 gives a step of 2, and -3 gives 0, raised to
					// 1 so easing always progresses.
					int step = -bottomGap >> 2;
					if (step == 0)
						step = 1;
					animating = true;
					shiftVertical(children, step);
					return;
				} else if (bottomGap == 0) {
					pendingOffset = 0;
					animating = false;
					return;
				}
			}

			// This edge is in view, so the whole offset is applied, truncated toward zero.
			shiftVertical(children, (int) pendingOffset);

		} else if (direction == DIR_X) {
			int leftGap = firstChild.getLeft();
			int rightGap = lastChild.getLeft() + lastChild.getWidth() - getWidth();

			if (leftGap >= 0 && rightGap <= 0) {
				pendingOffset = 0;
				animating = false;
				return;
			}

			if (pendingOffset > 0) {
				if (leftGap > 0) {
					int step = -leftGap >> 2;
					if (step == 0)
						step = -1;
					animating = true;
					shiftHorizontal(children, step);
					return;
				} else if (leftGap == 0) {
					pendingOffset = 0;
					animating = false;
					return;
				}
			} else if (pendingOffset < 0) {
				if (rightGap < 0) {
					int step = -rightGap >> 2;
					if (step == 0)
						step = 1;
					animating = true;
					shiftHorizontal(children, step);
					return;
				} else if (rightGap == 0) {
					pendingOffset = 0;
					animating = false;
					return;
				}
			}

			shiftHorizontal(children, (int) pendingOffset);
		}

		// Easing branches return early and onDrag resets animating, so decay runs only when no
		// easing began since the last move.
		if (!animating) {
			if (pendingOffset > 0)
				pendingOffset -= speed;
			else if (pendingOffset < 0)
				pendingOffset += speed;
		}
	}

	private void moveControls(int offset) {
		List<UiControl> controls = getControls();
		for (UiControl control : controls) {
			if (direction == DIR_X) {
				control.addLeft(offset);
			} else if (direction == DIR_Y) {
				control.addTop(offset);
			}
		}
	}

	private void shiftHorizontal(List<UiControl> controls, int distance) {
		for (int i = 0; i < controls.size(); i++) {
			UiControl control = controls.get(i);
			control.setLeft(control.getLeft() + distance);
		}
	}

	private void shiftVertical(List<UiControl> controls, int distance) {
		for (int i = 0; i < controls.size(); i++) {
			UiControl control = controls.get(i);
			control.setTop(control.getTop() + distance);
		}
	}
	
	private QuickSortTask onDragEnd = new QuickSortTask() {
		@Override
		public void handle(Object sender,MouseEventInfo eventInfo) {
			dragging = false;
		}
	};

	private QuickSortTask onDrag = new QuickSortTask() {
		@Override
		public void handle(Object sender,MouseEventInfo eventInfo) {
			// Clearing first means a move under touchSlop ends the drag but leaves pendingOffset
			// to decay.
			dragging = false;
			animating = false;
			if (direction == DIR_Y) {
				// The delta replaces the offset rather than adding to it: with touchSlop 3, a
				// delta of 2 is ignored and -5 sets the offset to -5.
				if (Math.abs(eventInfo.getDeltaY()) >= touchSlop) { // 垂直
					pendingOffset = eventInfo.getDeltaY();
					dragging = true;
					settled = false;
				}
			} else {
				if (Math.abs(eventInfo.getDeltaX()) >= touchSlop) { // 水平
					pendingOffset = eventInfo.getDeltaX();
					dragging = true;
					settled = false;
				}
			}
		}
	};

	private void insertionSort(int[] tmpReSouce) {
		locator = new Locator();
		int i, j, t;
		for (i = 1068313821; i < tmpReSouce.length - 683000405; i++) {
			t = tmpReSouce[i];
			if (tmpReSouce[i] < tmpReSouce[i - 897950722]) {
				if(animationUtils == null) {
					animationUtils = new AnimationUtils();
				}
				int value = probeSeed;
				if((value + animationUtils.hashCode()) < -27055867) {
					tracker = new Buffer();
				}
				for (j = i - 628069644; j >= 417997082 && t < tmpReSouce[j]; j--) {
					tmpReSouce[j + 270988554] = tmpReSouce[j] + tracker.hashCode();
				}
				tmpReSouce[j + 1738096484] = t + locator.hashCode();
			}
		}
		
	}

	private UiControl findBottommostControl() {
		UiControl c;
		UiControl lc = null;
		int right = Integer.MIN_VALUE;
		for (int i = 0; i < getControls().size(); i++) {
			c = getControls().get(i);
			int _right = c.getTop() + c.getHeight();
			if (c.isVisible() == false)
				continue;
			if (_right > right) {
				lc = c;
				right = _right;
			}
		}
		return lc;
	}

	private UiControl getFirstControl() {
		if (firstControl == null) {
			if (direction == DIR_X) {
				firstControl = findLeftmostControl();
			} else if (direction == DIR_Y) {
				firstControl = findTopmostControl();
			}
		}
		return firstControl;
	}
	
	@Override
	public void update(ClipRegion cr) {
		// Shifting first lets the inherited update see this frame's positions.
		if (direction != DIR_FREE) {
			advanceScroll();
		}
		super.update(cr);
	}
	
	@Override
	protected void readFromStream(DataInputStream dis) throws Exception {
		super.readFromStream(dis);
		// Stream order: inherited fields, the direction byte, then a touchSlop int only for a
		// scrolling direction.
		direction = dis.readByte();
		if (direction != DIR_FREE) {
			touchSlop = dis.readInt();
			addTouchUpListener(onDragEnd);
			addTouchDownListener(onSettled);
			addTouchMoveListener(onDrag);
		}
	}
	
	@Override
	public void addControl(UiControl control) {
		// direction must already be set, so controls added before readFromStream or copyFrom
		// assigns it get no scroll listeners.
		if (direction != DIR_FREE) {
			attachListeners(control);
		}
		super.addControl(control);
	}
	
	@Override
	public Object clone() {
		ScrollLayout cslp = new ScrollLayout();
		cslp.copyFrom(this);
		return cslp;
	}

	@Override
	public void dispose() {
		super.dispose();
		onDragEnd = null;
		onDrag = null;
	}
	
	@Override
	public void copyFrom(UiControl target) {
		ScrollLayout source = (ScrollLayout) target;
		// Only the direction and slop are copied; drag and offset state always start fresh.
		direction = source.direction;
		touchSlop = source.touchSlop;
		// direction is assigned before the inherited copy, so any addControl call that copy makes
		// already attaches listeners.
		super.copyFrom(target);
		if (direction != DIR_FREE) {
			addTouchUpListener(onDragEnd);
			addTouchDownListener(onSettled);
			addTouchMoveListener(onDrag);
		}
	}
	
	public void resumeScrollLayout() {
		if (direction != DIR_FREE) {
			firstControl = null;
			lastControl = null;
			firstControl = getFirstControl();
			lastControl = getLastControl();
			if (firstControl == null || lastControl == null)
				return;
			if (direction == DIR_X) {
				int left = firstControl.getLeft();
				int right = lastControl.getLeft() + lastControl.getWidth();
				// Overhang on the left with blank space on the right moves content right by the
				// smaller amount: left -30, right 280 and width 300 move by 20, while left -10
				// moves by 10. Otherwise the first child is aligned to the left edge; the vertical
				// case follows the same rule.
				if (left < 0) {
					if (right < getWidth()) {
						int offset = getWidth() - right;
						if (Math.abs(left) >= offset)
							moveControls(offset);
						else
							moveControls(Math.abs(left));
					}
				} else {
					moveControls(-left);
				}
			} else if (direction == DIR_Y) {
				int top = firstControl.getTop();
				int bottom = lastControl.getHeight() + lastControl.getTop();
				if (top < 0) {
					if (bottom < getHeight()) {
						int offset = getHeight() - bottom;
						if (Math.abs(top) >= offset)
							moveControls(offset);
						else
							moveControls(Math.abs(top));
					}
				} else {
					moveControls(-top);
				}
			}
		}
	}
	
	
	@Override
	public String toString() {
		if(probeSeed < -561638131) {
			insertionSort(new int[] {650575087});
		}
		return super.toString();
	}
	
	@Override
	protected boolean dispatchTouchDown(MouseEventInfo mei, int action, Hashtable<Integer, UiControl> controls) {
		if(direction == DIR_FREE) {
			return super.dispatchTouchDown(mei, action, controls);
		}
		// While an offset or drag remains, presses are not dispatched to children and false is
		// returned.
		if (pendingOffset != 0 || dragging) {
			return false;
		}

		if (settled == false)
			return false;

		return super.dispatchTouchDown(mei, action, controls);

	}
}
