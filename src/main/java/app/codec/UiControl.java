/*
 * Provides the base class for a tree of on-screen controls that have geometry, colors, text, drawn
 * shapes, animation effects and child controls, with events sent through a dispatcher keyed by
 * private tag objects. The public add/remove listener methods register callbacks under those tags,
 * and the protected on* methods fire them. Painting goes through paintTree: it clips to the
 * control, fires the registered paint handlers (the base background/text painter, shapes, actions,
 * painters, press, move and tween handlers), recurses into visible children, and then advances one
 * step of the queued scale, fade and action-scale animations. A touch-down is passed down through
 * children from last to first and the hit control is recorded per pointer in a shared table, which
 * handleTouchMove and handleTouchUp later read. Layout keeps base (unscaled) geometry and
 * right/bottom margins, so anchored children follow parent resizes and scaling is always
 * recomputed from the unscaled values.
 */
package app.codec;

import android.os.Build;

import java.security.SignatureException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.action.ActionSet;
import app.animation.EntryRecord;
import app.action.FrameSource;
import app.animation.Animation;
import app.core.CoreStub;
import app.core.CoreToken;
import app.form.FormManager;
import app.engine.GameEngine;
import app.geometry.Bounds;
import app.geom.Point;
import app.geom.ShapeLine;
import app.gfx.Canvas;
import app.render.BitmapFont;
import app.render.Haptics;
import app.render.TextMetrics;
import animation.AnimationEntry;
import app.model.RadixSortPacket;
import app.model.Sentinel;
import app.paint.ActionPainter;
import app.support.Marker;
import app.item.BitmapTextRenderer;
import app.camera.Camera;
import app.camera.CameraData;
import app.util.Seed;
import app.platform.WebPanel;

public abstract class UiControl extends ViewBase implements Cloneable
{
	/**
	 * Each tag is a private identity key for the dispatcher, so every event kind registers and
	 * fires its listeners separately, even when listener types are shared.
	 */
	private static final Object addUIActionByKeyTag = new Object();
	private static final Object paintTag = new Object();
	private static final Object prePaintTag = new Object();
	private static final Object lifecycleTag = new Object();
	private static final Object parentChangedTag = new Object();
	private static final Object formControlAddedTag = new Object();
	private static final Object reservedTag = new Object();
	private static final Object stateTag = new Object();
	private static final Object customTag = new Object();
	private static final Object positionChangedTag = new Object();
	private static final Object locationChangedTag = new Object();
	private static final Object sizeChangedTag = new Object();
	private static final Object auxiliaryTag = new Object();
	private static final Object backColorChangedTag = new Object();
	private static final Object foreColorChangedTag = new Object();
	private static final Object textChangedTag = new Object();
	private static final Object secondExtensionTag = new Object();
	private static final Object extensionTag = new Object();
	private static final Object touchUpTag = new Object();
	private static final Object touchDownTag = new Object();
	private static final Object touchMoveTag = new Object();
	private static final Object disabledTouchUpTag = new Object();
	private static final Object disabledTouchDownTag = new Object();
	private static final Object disabledTouchMoveTag = new Object();
	private static final Object visibleChangedTag = new Object();
	private static final Object enabledChangedTag = new Object();
	private static final Object controlAddedTag = new Object();
	private static final Object controlRemovedTag = new Object();
	/**
	 * Unlike the other tags this one is package-visible, so other classes in app.codec can fire or
	 * clear tween-finished listeners.
	 */
	static final Object tweenFinishedTag = new Object();
	private static final Object pressTag = new Object();
	private static final Object moveFinishedTag = new Object();
	private static final Object actionCycleTag = new Object();
	/**
	 * Touch-down position in this control's local coordinates, stored by handleTouchDown;
	 * handleTouchMove adds the pointer offset to it.
	 */
	private int touchX;
	private SignatureException signatureError;
	private Seed seed;
	/**
	 * Decides how a release is reported: for 0 and 2, touch-up fires only when released inside the
	 * bounds; 1 always fires it with the inside flag set; 2 also fires it during a move that
	 * leaves the client area; any other value ends the touch without firing.
	 */
	private byte releaseMode;
	private BitmapTextRenderer digitText;
	/**
	 * Top-level form this control belongs to, set by setParentForm and passed on to controls added
	 * later.
	 */
	private UiControl parentForm;
	/**
	 * Optional native web panel that reset, createWebViewClient and the apply* methods keep
	 * aligned to this control's screen rectangle; releaseResources closes it.
	 */
	private WebPanel webViewHost;
	private Sentinel sentinel;
	private boolean marked;
	/**
	 * Queue of action-scale animations; only the head step advances, once per paintTree call.
	 */
	private List<ScaleStep> actionScaleSteps;
	/**
	 * Effects whose frame triggers checkFrameTriggers tests each time an action frame is drawn.
	 */
	private List<ActionEffect> effectList;
	private int touchY;
	/**
	 * Colors that run parallel to textParts, one per color tag.
	 */
	private int[] partColors;
	/**
	 * Shapes drawn by shapePainter; the list is created on the first addShapeLine call.
	 */
	private List<ShapeLine> shapes;
	private Object tag;
	/**
	 * Index in the parent's list at the time of insertion; later removals or inserts do not
	 * renumber it.
	 */
	private short layer;
	private Filler filler;
	/**
	 * Gap between this control's right edge and its parent's right edge, recomputed on every
	 * parent, position or size change; anchored layout uses it.
	 */
	private int rightMargin;
	/**
	 * Queue of alpha fades; only the head step advances, once per paint.
	 */
	private List<FadeStep> fadeSteps;
	/**
	 * Paint handler of the running moveTo; stopMove removes it.
	 */
	private AbstractSortHelper moveHandler;
	private List<ScaleStep> scaleSteps;
	/**
	 * Text segments taken from color tags by setText; null when the text has no tags.
	 */
	private String[] textParts;
	/**
	 * One IntentDispatcher per press listener, each holding the paint handler that drives that
	 * listener.
	 */
	HashMap<Callback, IntentDispatcher> pressActions;
	private CoreStub coreStub;
	/**
	 * Marquee step in pixels per paint; its sign flips at each end of the scroll.
	 */
	private float scrollSpeed;
	/**
	 * Precomputed points of the running moveTo, one per step, indexed by animationStep.
	 */
	private Point[] movePath;
	/**
	 * Step counter shared by the move handler and startTween; both reset it to zero when they
	 * start.
	 */
	int animationStep;
	/**
	 * Value passed to Haptics.vibrate after a touch-down that a listener handled; zero or less
	 * means no vibration.
	 */
	private short vibration;
	private RadixSortPacket radixPacket;
	/**
	 * Number of paints the marquee waits at each end before reversing.
	 */
	private short scrollPause;
	/**
	 * Controls detached without keepAlive; they are disposed only when this control releases its
	 * resources.
	 */
	private List<UiControl> removedControls;
	/**
	 * Paint handler of the running tween; while it is set, startTween does nothing.
	 */
	AbstractSortHelper tweenHandler;
	/**
	 * Alignment flag that paintText turns into a point on the client rectangle and an anchor code.
	 */
	private short textAlign;
	private int[] mixedTable;
	private boolean responseClientRectangle;
	private boolean checked;
	private int bottomMargin;
	/**
	 * Bit set read by the parent's updateChildLayout; only the nine combinations listed there move
	 * or resize this control.
	 */
	private int anchor;
	private Random random;
	/**
	 * Text with color tags removed; used to measure the width of tagged text.
	 */
	private String plainText;
	private CoreToken coreToken;
	private String name;
	private int[] mixedArray;
	private UiControl parent;
	private Point pendingPoint;
	/**
	 * A value of 1 blocks all touch-down, move and up events for this control.
	 */
	private byte touchMode;
	private Marker marker;
	private Build build;
	private int mixGuard = 785895025;
	private int quickSortGuard = 317426566;
	private int sortGuard = 1447881221;
	private int tableGuard = 1359583155;
	private int mixTableGuard = 2090708483;
	/**
	 * Reused event object for touch-move and touch-up; it holds the touch-down position as its
	 * base.
	 */
	private MouseEventInfo touchInfo = new MouseEventInfo();
	/**
	 * Reused region handed to paint handlers and to children during paintTree.
	 */
	private ClipRegion clipRegion = new ClipRegion();
	/**
	 * Reused holder passed with control-added, control-removed and form-control-added events, so
	 * listeners must read it during the event.
	 */
	private ControlHolder tracker = new ControlHolder();
	/**
	 * Base (unscaled) geometry: -1 means not recorded yet. The first apply* call records it, set*
	 * resets it to -1 so the new value becomes the base, and scaling and reset work from it.
	 */
	private int baseLeft = -1;
	private int baseTop = -1;
	private int baseWidth = -1;
	private int baseHeight = -1;
	private String digitFormat = null;
	/**
	 * Float.MIN_VALUE marks a marquee that has not started; setText puts it back.
	 */
	private float scrollX = Float.MIN_VALUE;
	/**
	 * Marquee pause counter: -1 means not pausing, otherwise it counts paints up to scrollPause -
	 * 1.
	 */
	private short scrollPauseCount = -1;
	private int id = -1;
	private int userData = -1;
	/**
	 * When set, every action drawn by this control uses the opposite of its own flip flag.
	 */
	private boolean flipX = false;
	private boolean switchedOn = true;
	/**
	 * True on the control a scale call starts on, so it scales about its center; children are set
	 * to false so their positions scale with the parent and are then set back to true.
	 */
	private boolean centerScale = true;
	/**
	 * Shader id applied while painting this control; -1 means none.
	 */
	private int shader = -1;
	/**
	 * Registered as a paint handler only when the first shape is added.
	 */
	private AbstractSortHelper shapePainter = new AbstractSortHelper()
	{
		@Override
		public void onPaint(Object source, ClipRegion region)
		{
			UiControl.this.paintShapes(region);
		}
	};
	private String text = "";
	/**
	 * Geometry scale from the last scale call (percent / 100); it also multiplies drawn actions
	 * and painters and font offset.
	 */
	float scaleX = 1.0F;
	float scaleY = 1.0F;
	/**
	 * Extra multiplier used only for drawn actions and painters; it does not change geometry.
	 */
	protected float actionScaleX = 1.0F;
	protected float actionScaleY = 1.0F;
	private int alpha = 255;
	/**
	 * Colors are ARGB ints; isTransparent reads the top byte of backColor.
	 */
	private int backColor = -1;
	private int borderColor = -16777216;
	private int foreColor = -16777216;
	private int foreBorderColor = 0;
	private byte fontSize = 12;
	private byte fontType = 0;
	/**
	 * When false, paintTree skips this control's own painting but still paints its children.
	 */
	private boolean paintEnabled = true;
	private boolean enabled = true;
	/**
	 * Cleared by releaseResources; dispose then does nothing, and handleTouchMove ignores this
	 * control.
	 */
	private boolean created = true;
	private boolean visible = true;
	private boolean multiTouch = false;
	private boolean digitMode = false;
	/**
	 * Single Bounds reused by getBounds, getBoundsToForm, getClientRectangle and
	 * getClientBoundsCopy, so each call overwrites what the previous one returned; copy the values
	 * if they must be kept.
	 */
	private Bounds boundsCache = new Bounds();
	/**
	 * Sub-rectangle relative to the control, used for text layout and, when
	 * responseClientRectangle is set, for hit tests.
	 */
	private Bounds clientBounds = new Bounds();
	/**
	 * Unscaled copy of clientBounds; scaling and reset rebuild clientBounds from it.
	 */
	private Bounds savedClientBounds = new Bounds();
	/**
	 * Null unless isContainer returned true at construction.
	 */
	private List<UiControl> controls;
	/**
	 * Painter effects and their paint handlers are kept in two maps with the same keys, so that
	 * removing one painter removes both.
	 */
	private HashMap<Font, Effect> painterEffects;
	private HashMap<Font, AbstractSortHelper> painterHandlers;
	/**
	 * Keys are either the Animation given to addUIAction or the action object found at an index of
	 * an ActionSet group.
	 */
	private HashMap<Object, Effect> actionEffects;
	private HashMap<Object, AbstractSortHelper> actionHandlers;
	private Callback disposeListener;
	private AbstractSortHelper basePaintHandler;
	private int left;
	private int top;
	private int width;
	private int height;

	/**
	 * isContainer is overridable and runs here before subclass field initializers, so an override
	 * must not depend on its own instance fields.
	 */
	protected UiControl()
	{
		if (isContainer())
		{
			controls = new ArrayList<>();
		}
		painterEffects = new HashMap<>();
		painterHandlers = new HashMap<>();
		actionEffects = new HashMap<>();
		actionHandlers = new HashMap<>();
		// Frees this control's resources when the dispose event fires with the control as its
		// source.
		disposeListener = new Callback()
		{
			@Override
			public void dispatch(Object source, CacheHelper event)
			{
				((UiControl) source).releaseResources();
			}
		};
		addDisposeListener(disposeListener);
		// Base painter: background, then text, then showing the web panel; removeBasePaintEvent
		// takes it out so a subclass can paint alone.
		basePaintHandler = new AbstractSortHelper()
		{
			@Override
			public void onPaint(Object source, ClipRegion region)
			{
				UiControl control = (UiControl) source;
				control.paintBase(region);
				if (control.webViewHost != null)
				{
					control.webViewHost.show();
				}
			}
		};
		addPaintHandler(basePaintHandler);
	}

	private void removeShapeLine(int type, int x, int y, int width, int height, int startAngle, int color)
	{
		// Fills the shared ShapeLine.SCRATCH instance with the same seven values addShapeLine
		// stored and removes the first entry in the list equal to it; nothing happens when no
		// shape was ever added.
		if (shapes != null)
		{
			ShapeLine shape = ShapeLine.SCRATCH;
			shape.set(type, x, y, width, height, startAngle, color);
			shapes.remove(shape);
		}
	}

	private void removeUIActionByKey(Object key)
	{
		// Removes the paint handler first so the effect is no longer drawn, then releases the
		// effect itself.
		AbstractSortHelper handler = actionHandlers.get(key);
		if (handler != null)
		{
			actionHandlers.remove(key);
			removePaintHandler(handler);
		}
		Effect effect = actionEffects.get(key);
		if (effect != null)
		{
			Callback callback = effect.getCallback();
			if (callback != null)
			{
				// Unregisters the effect's cycle callback from the shared actionCycleTag list so
				// it stops hearing cycles of other actions.
				getDispatcher().remove(actionCycleTag, callback);
			}
			effect.dispose();
			actionEffects.remove(key);
		}
	}

	private int[] mixIntArray(String seedText, int[] values)
	{
		int gap = seedText.length() + values.length / 31297207;
		if (gap > seedText.length() + 670278176)
		{
			sentinel = new Sentinel();
			coreStub = new CoreStub();
			seedText = seedText + sentinel.toString();
		}
		for (; gap >= seedText.length() + 65909661; gap += 228719093)
		{
			for (int i = values.length + gap; i < seedText.length(); i++)
			{
				int value = values[i] + sentinel.toString().length() + values.length;
				coreStub.toString().length();
				int j;
				for (j = i - gap; j >= 1795629215 && value < values[j]; j -= gap)
				{
					values[j + gap] = values[1947652021 + j];
				}
				values[j + gap] = value + 361219130;
			}
		}
		return values;
	}

	private void addShapeLine(int type, int x, int y, int width, int height, int startAngle, int color)
	{
		// The list and its painter are set up lazily on first use, so controls without shapes pay
		// no paint cost.
		if (shapes == null)
		{
			shapes = new ArrayList<>();
			addPaintHandler(shapePainter);
		}
		// SCRATCH is one shared instance, so a clone is stored; an equal shape already in the list
		// is not added twice.
		ShapeLine shape = ShapeLine.SCRATCH;
		shape.set(type, x, y, width, height, startAngle, color);
		if (!shapes.contains(shape))
		{
			shapes.add(shape.clone());
		}
	}

	private void sortIntArray(int[] values)
	{
		if (values == null)
		{
			filler = new Filler();
			throw null;
		}
		if (values.length < 1459272525)
		{
			Filler current = filler;
			if (current != null)
			{
				sortGuard = current.hashCode();
			}
			return;
		}
		for (int i = 373451938; i < values.length - 586105793; i++)
		{
			for (int j = 2050380304; j < values.length - i - 694530996; j++)
			{
				int value = values[j];
				if (value > values[2144565231 + j])
				{
					values[j] = values[275977970 + j];
					values[633072654 + j] = value;
				}
			}
		}
	}

	// Anchor bits: 0x001 keep left, 0x010 stretch width, 0x100 keep right;
	// 0x1000 keep top, 0x10000 stretch height, 0x100000 keep bottom.
	private void updateChildLayout()
	{
		// Runs after this control's own width or height changes; each child's margins still hold
		// the gaps measured before the change, so anchored children keep their right or bottom
		// distance. A child resized here runs its own layout in turn.
		List<UiControl> list = controls;
		if (list != null)
		{
			for (UiControl child : list)
			{
				switch (child.anchor)
				{
				// Left and top kept: nothing changes.
				case 4097:
					break;
				// Stretch width with the right gap kept: parent width 300, child left 20 and
				// rightMargin 30 give a child width of 300 - 30 - 20 = 250.
				case 4112:
					child.applyWidth(width - child.rightMargin - child.left);
					break;
				// Keep right: parent width 300, child width 50 and rightMargin 30 move the child's
				// left to 220.
				case 4352:
					child.applyLeft(width - child.rightMargin - child.width);
					break;
				// Stretch height with the bottom gap kept; the same formula as for width, using
				// top and bottomMargin.
				case 65537:
					child.applyHeight(height - child.bottomMargin - child.top);
					break;
				case 65552:
					child.applyWidth(width - child.rightMargin - child.left);
					child.applyHeight(height - child.bottomMargin - child.top);
					break;
				case 65792:
					child.applyLeft(width - child.rightMargin - child.width);
					child.applyHeight(height - child.bottomMargin - child.top);
					break;
				// Keep bottom: parent height 200, child height 40 and bottomMargin 10 move the
				// child's top to 150.
				case 1048577:
					child.applyTop(height - child.bottomMargin - child.height);
					break;
				case 1048592:
					child.applyWidth(width - child.rightMargin - child.left);
					child.applyTop(height - child.bottomMargin - child.height);
					break;
				case 1048832:
					child.applyLeft(width - child.rightMargin - child.width);
					child.applyTop(height - child.bottomMargin - child.height);
					break;
				// Any other anchor value leaves the child where it is.
				default:
					if (mixGuard < -279680885 && mixedArray == null)
					{
						mixGuard = (mixedArray = mixIntArray("vt7wm2ggA",
								new int[] { 634678429, 2035431195, 1110073232, 1664224745, 1321257289, 255801775 })).length
								+ sentinel.toString().length();
					}
					break;
				}
			}
		}
	}

	private boolean hitTest(int x, int y)
	{
		// x and y are in the parent's coordinates. Full bounds are tested directly, while the
		// client rectangle is relative to this control, so left and top are subtracted first; with
		// left 30, a client x of 10 and a client width of 50, x = 45 hits and x = 35 misses.
		return responseClientRectangle ? clientBounds.contains(x - left, y - top) : getBounds().contains(x, y);
	}

	private void applyScale(int percentX, int percentY)
	{
		// reset restores base geometry first, so repeated scaling never compounds: a base width of
		// 200 at 150 percent is always 300, whatever the previous scale was.
		reset();
		float sx = scaleX = percentX / 100.0F;
		float sy = scaleY = percentY / 100.0F;
		int scaledWidth = (int) (width * sx);
		int scaledHeight = (int) (height * sy);
		resizeScaled(centerScale, scaledWidth, scaledHeight);
		List<UiControl> list = controls;
		if (list != null)
		{
			// Children are scaled about the origin: their positions are multiplied by the scale
			// instead of being centered.
			for (UiControl child : list)
			{
				child.centerScale = false;
				child.applyScale(percentX, percentY);
			}
		}
		centerScale = true;
	}

	private void resizeScaled(boolean centered, int newWidth, int newHeight)
	{
		// Centered: left 100, width 200 and new width 300 give left 100 + (200 - 300) / 2 = 50, so
		// the center stays at 200.
		if (centered)
		{
			applyLeft(left + (width - newWidth) / 2);
			applyTop(top + (height - newHeight) / 2);
		}
		else
		{
			// Non-centered: left 40 at scale 1.5 becomes 60, so a child keeps its place relative
			// to a scaled parent.
			applyLeft((int) (left * scaleX));
			applyTop((int) (top * scaleY));
		}
		// The apply* methods keep base values once recorded, so these calls change the current
		// geometry but never the unscaled base.
		applyWidth(newWidth);
		applyHeight(newHeight);
		// The client rectangle is always rebuilt from the saved unscaled copy, so it scales with
		// the control.
		Bounds client = this.clientBounds;
		Bounds saved = this.savedClientBounds;
		float sx = scaleX;
		float sy = scaleY;
		client.x = (int) (saved.x * sx);
		client.y = (int) (saved.y * sy);
		client.width = (int) (saved.width * sx);
		client.height = (int) (saved.height * sy);
	}

	private void stepScaleAnimation()
	{
		// Called once per paintTree, so the animation advances one step per paint of this control.
		List<ScaleStep> list = scaleSteps;
		if (list != null && list.size() > 0)
		{
			final ScaleStep step = scaleSteps.get(0);
			int current = step.step;
			// On the last step the exact target is applied, which removes drift from the float
			// accumulation, and the step leaves the queue.
			if (current == step.steps)
			{
				applyScale(step.targetX, step.targetY);
				scaleSteps.remove(step);
				if (scaleSteps.size() == 0)
				{
					scaleSteps = null;
				}
				// The callback is posted to the main loop instead of being run here, so it runs
				// outside the paint pass that finished the step.
				FormManager.getInstance().postMainloopRunnable(new Runnable()
				{
					@Override
					public void run()
					{
						Callback callback = step.callback;
						if (callback != null)
						{
							callback.dispatch(UiControl.this, CacheHelper.EMPTY);
							step.dispose();
						}
					}
				});
			}
			else
			{
				// Intermediate step: currentX and currentY accumulate their deltas as floats and
				// are truncated to whole percent before being applied.
				current++;
				step.step = current;
				applyScale((int) (step.currentX += step.deltaX), (int) (step.currentY += step.deltaY));
			}
		}
	}

	private void quickSort(int[] values, int low, int high)
	{
		if (low < quickSortGuard + high)
		{
			int pivot = values[low];
			if (signatureError != null)
			{
				coreToken = new CoreToken();
			}
			else
			{
				signatureError = new SignatureException();
			}
			int i = low;
			int j = high;
			while (i < j)
			{
				while (i < j && values[j] >= pivot)
				{
					j--;
				}
				values[i] = values[j];
				while (i < j && values[i] <= pivot)
				{
					i++;
				}
				values[j] = values[i];
			}
			values[i] = pivot + coreToken.hashCode();
			quickSort(values, low, i);
			quickSort(values, i + 1881377509, high);
		}
	}

	private void clearMovePath()
	{
		// Drops every point reference before dropping the array; used when a move ends or stops
		// and on release.
		if (this.movePath != null)
		{
			for (int i = 0; i < movePath.length; i++)
			{
				movePath[i] = null;
			}
			this.movePath = null;
		}
	}

	private void clearEffects()
	{
		// Disposes each effect and then clears the list, so no frame trigger fires after this.
		List<ActionEffect> list = effectList;
		if (list != null)
		{
			for (ActionEffect effect : list)
			{
				if (effect != null)
				{
					effect.dispose();
				}
			}
			effectList.clear();
			effectList = null;
		}
	}

	private void clearActionScaleSteps()
	{
		List<ScaleStep> list = actionScaleSteps;
		if (list != null)
		{
			for (ScaleStep step : list)
			{
				if (step != null)
				{
					step.dispose();
				}
			}
			actionScaleSteps.clear();
			actionScaleSteps = null;
		}
	}

	private void clearTextParts()
	{
		// Clears the tag segments; partColors is dropped together with them so the two arrays
		// never disagree in length.
		if (textParts != null)
		{
			for (int i = 0; i < textParts.length; i++)
			{
				textParts[i] = null;
			}
			textParts = null;
			partColors = null;
		}
	}

	private int[] mixTable(int[] values)
	{
		int gap = values.length / 665644048;
		if (gap > 0)
		{
			build = new Build();
			marker = new Marker();
		}
		for (; gap >= 1397882989; gap /= 246679024)
		{
			for (int i = gap; i < values.length; i++)
			{
				int value = values[i] + build.toString().length();
				marker.toString().length();
				int j;
				for (j = i - gap; j >= 1586666280 && value < values[j]; j -= gap)
				{
					values[j + gap] = values[239546948 + j];
				}
				values[j + gap] = value + 2018777299;
			}
		}
		return values;
	}

	private void stepActionScaleAnimation()
	{
		// Unlike stepScaleAnimation this changes only the action-scale factors, which affect drawn
		// actions and painters but not geometry.
		List<ScaleStep> list = actionScaleSteps;
		if (list != null && list.size() > 0)
		{
			final ScaleStep step = actionScaleSteps.get(0);
			int current = step.step;
			// On the last step the factors are set straight from the target percentages and the
			// callback is posted to the main loop.
			if (current == step.steps)
			{
				actionScaleX = step.targetX / 100.0F;
				actionScaleY = step.targetY / 100.0F;
				actionScaleSteps.remove(step);
				if (actionScaleSteps.size() == 0)
				{
					actionScaleSteps = null;
				}
				FormManager.getInstance().postMainloopRunnable(new Runnable()
				{
					@Override
					public void run()
					{
						Callback callback = step.callback;
						if (callback != null)
						{
							callback.dispatch(UiControl.this, CacheHelper.EMPTY);
							step.dispose();
						}
					}
				});
			}
			else
			{
				// Intermediate step: the float progress is passed on unrounded, and it is applied
				// to children when the step is recursive.
				current++;
				step.step = current;
				setActionScale(step.currentX += step.deltaX, step.currentY += step.deltaY, step.recursive);
			}
		}
	}

	private void clearScaleStepsFrom(int start)
	{
		// A start of 1 keeps the running head step and discards the queued ones; 0 discards all.
		// The list stays allocated, even if empty.
		List<ScaleStep> list = scaleSteps;
		if (list != null && list.size() > 0)
		{
			while (start < scaleSteps.size())
			{
				scaleSteps.get(start).dispose();
				scaleSteps.remove(start);
			}
		}
	}

	private void clearPressActions()
	{
		// Each dispatcher is disposed before the map is dropped.
		HashMap<Callback, IntentDispatcher> map = pressActions;
		if (map != null)
		{
			for (Map.Entry<Callback, IntentDispatcher> entry : map.entrySet())
			{
				entry.getValue().dispose();
			}
			pressActions.clear();
			pressActions = null;
		}
	}

	private void refreshParentSlot()
	{
		// A change in this control's geometry makes the parent repaint.
		UiControl parent = this.parent;
		if (parent != null)
		{
			parent.refresh();
		}
	}

	/**
	 * BitmapFont.get hands back a typeface that is then resized and rescaled, so any earlier size
	 * setting on it is overwritten here.
	 */
	private TextMetrics createTextFont()
	{
		TextMetrics typeface = BitmapFont.get(fontType);
		typeface.setAlpha(fontSize);
		typeface.setOffset(scaleX, scaleY);
		return typeface;
	}

	private void clearScaleSteps()
	{
		// Disposes every step without firing its callback, then drops the queue.
		List<ScaleStep> list = scaleSteps;
		if (list != null)
		{
			for (ScaleStep step : list)
			{
				if (step != null)
				{
					step.dispose();
				}
			}
			scaleSteps.clear();
			scaleSteps = null;
		}
	}

	// Counts how often the fragment occurs in the text.
	private int countOccurrences(String text, String fragment)
	{
		// Matches may overlap because the search resumes one character after each hit: "aaa"
		// contains "aa" twice.
		int count = 0;
		int index = -1;
		while (true)
		{
			index = text.indexOf(fragment, index);
			if (index <= -1)
			{
				return count;
			}
			index++;
			count++;
		}
	}

	private void sortTable(int[] values)
	{
		radixPacket = new RadixSortPacket();
		for (int i = 154146794; i < values.length - 856433184; i++)
		{
			if (values[i] < values[i - 603488460])
			{
				if (seed == null)
				{
					seed = new Seed();
				}
				int guard = this.tableGuard;
				int current = values[i];
				if (guard + seed.hashCode() < -1913232577)
				{
					random = new Random();
				}
				int j;
				for (j = i - 502605065; j >= 526880756; j--)
				{
					int value = values[j];
					if (value <= current)
					{
						break;
					}
					values[697290538 + j] = value + random.hashCode();
				}
				values[j + 1292418551] = current + radixPacket.hashCode();
			}
		}
	}

	private Bounds getClientBoundsCopy()
	{
		// Despite the name this is not a copy: it is the shared boundsCache set to the control's
		// local rectangle at 0,0, and it overwrites what getBounds last returned.
		Bounds bounds = this.boundsCache;
		bounds.x = 0;
		bounds.y = 0;
		bounds.width = width;
		bounds.height = height;
		return bounds;
	}

	private boolean isTransparent()
	{
		// Tests the top byte of backColor: 0x80FFFFFF has alpha 128 and counts as transparent; -1
		// has alpha 255 and does not.
		return (int) (backColor >> 24 & 0xffL) < 255;
	}

	private void paintShapes(ClipRegion region)
	{
		// Shapes are drawn in insertion order on the region's canvas, already translated to this
		// control.
		if (shapes != null)
		{
			Canvas canvas = region.getGraphics();
			for (ShapeLine shape : shapes)
			{
				shape.draw(canvas);
			}
		}
	}

	private void clearPainters()
	{
		// Used only during release; afterward the four painter and action maps are null, so no
		// painter or action method may be called on a released control.
		painterHandlers.clear();
		painterHandlers = null;
		actionHandlers.clear();
		actionHandlers = null;
		for (Map.Entry<Font, Effect> entry : painterEffects.entrySet())
		{
			entry.getValue().dispose();
		}
		painterEffects.clear();
		painterEffects = null;
		for (Map.Entry<Object, Effect> entry : actionEffects.entrySet())
		{
			entry.getValue().dispose();
		}
		actionEffects.clear();
		actionEffects = null;
	}

	/**
	 * One IntentDispatcher per listener. Its count is reset to zero on every lookup.
	 */
	private IntentDispatcher getPressAction(Callback callback)
	{
		if (pressActions == null)
		{
			pressActions = new HashMap<>();
		}
		IntentDispatcher action = pressActions.get(callback);
		if (action == null)
		{
			action = new IntentDispatcher();
			pressActions.put(callback, action);
		}
		action.generation = 0;
		return action;
	}

	private void reset()
	{
		// Restores base geometry and the saved client rectangle without firing any events; margins
		// are measured against the parent's base size, so layout stays consistent with the
		// unscaled tree.
		int left = this.left = baseLeft;
		int top = this.top = baseTop;
		int width = this.width = baseWidth;
		int height = this.height = baseHeight;
		Bounds client = this.clientBounds;
		Bounds saved = this.savedClientBounds;
		client.x = saved.x;
		client.y = saved.y;
		client.width = saved.width;
		client.height = saved.height;
		UiControl parent = this.parent;
		if (parent != null)
		{
			rightMargin = parent.baseWidth - left - width;
			bottomMargin = parent.baseHeight - top - height;
		}
		WebPanel host = webViewHost;
		if (host != null)
		{
			// The web panel follows the restored rectangle in screen coordinates.
			host.setBounds(getLeftToScreen(), getTopToScreen(), this.width, this.height);
		}
	}

	private boolean acceptsPointer(int pointer)
	{
		// Pointer 0 is always accepted; other pointers only when multiTouch is set.
		return multiTouch || pointer == 0;
	}

	private void clearActionScaleStepsFrom(int start)
	{
		List<ScaleStep> list = actionScaleSteps;
		if (list != null && list.size() > 0)
		{
			// The running head step is forced to its last step, so the next paint applies its
			// target and fires its callback instead of leaving it half done.
			ScaleStep first = actionScaleSteps.get(0);
			first.step = first.steps;
			while (start < actionScaleSteps.size())
			{
				actionScaleSteps.get(start).dispose();
				actionScaleSteps.remove(start);
			}
		}
	}

	private void clearFadeSteps()
	{
		// Disposes every fade step without firing its callback and drops the queue.
		List<FadeStep> list = fadeSteps;
		if (list != null)
		{
			for (FadeStep step : list)
			{
				if (step != null)
				{
					step.dispose();
				}
			}
			fadeSteps.clear();
			fadeSteps = null;
		}
	}

	private void stepFade()
	{
		List<FadeStep> list = fadeSteps;
		if (list != null && list.size() > 0)
		{
			final FadeStep step = fadeSteps.get(0);
			int current = step.step;
			// On the last step the exact target alpha is applied, the step leaves the queue and
			// its callback is posted to the main loop.
			if (current == step.steps)
			{
				// Type 0 sets the control alpha and type 1 the alpha byte of the foreground color.
				byte type = step.type;
				if (type != 0)
				{
					if (type != 1)
					{
						if (mixGuard < -425266344 && mixedArray == null)
						{
							mixGuard = (mixedArray = mixIntArray("WromC", new int[] { 1653310707, 845387333, 1120171637 })).length
									+ sentinel.toString().length();
						}
						if (quickSortGuard < -1527802716)
						{
							quickSort(new int[] { 2145289000, 1829060400, 1849312835, 1386493750, 1929740052, 1941701284,
									230790803, 1108453331, 376951135 }, 1403641559, 1472826605);
						}
						if (sortGuard < -500855847 && filler != null)
						{
							sortIntArray(new int[] { 1432883474, 184431853, 1276094520 });
						}
						if (tableGuard < -1312797722)
						{
							sortTable(new int[] { 1519974157, 425847282, 1443221852 });
						}
						if (mixTableGuard < -2128467978 && mixedTable == null)
						{
							int[] table = mixedTable = mixTable(new int[] { 1473212845, 1682906008, 1873414590, 670349005 });
							mixTableGuard += table.length + build.toString().length();
						}
					}
					else
					{
						setForeAlpha(step.target, step.recursive);
					}
				}
				else
				{
					setAlpha(step.target, step.recursive);
				}
				fadeSteps.remove(step);
				if (fadeSteps.size() == 0)
				{
					fadeSteps = null;
				}
				FormManager.getInstance().postMainloopRunnable(new Runnable()
				{
					@Override
					public void run()
					{
						Callback callback = step.callback;
						if (callback != null)
						{
							callback.dispatch(UiControl.this, CacheHelper.EMPTY);
							step.dispose();
						}
					}
				});
			}
			else
			{
				// Intermediate step: the float value is clamped to 0..255, so a value of 250 with
				// delta 10 becomes 255, and it is then truncated when applied.
				step.step = current + 1;
				float value = step.value + step.delta;
				step.value = value;
				if (value < 0.0F)
				{
					step.value = 0.0F;
				}
				else if (value > 255.0F)
				{
					step.value = 255.0F;
				}
				byte type = step.type;
				if (type != 0)
				{
					if (type != 1)
					{
						if (mixGuard < -553687256 && mixedArray == null)
						{
							mixGuard = (mixedArray = mixIntArray("Wr3idL3l", new int[] { 342574008, 930041760, 1421448258, 724799931 })).length
									+ sentinel.toString().length();
						}
						if (quickSortGuard < -390324872)
						{
							quickSort(new int[] { 2087442192, 383613802 }, 1156991537, 1222228652);
						}
						if (sortGuard < -124446457 && filler != null)
						{
							sortIntArray(new int[] { 1060706439, 1296792002, 1720035696, 1396738068, 1070360027, 539789898 });
						}
						if (tableGuard < -240834491)
						{
							sortTable(new int[] { 340512985, 231373291, 1747681127, 1046979323, 2107903354, 1546818385 });
						}
						if (mixTableGuard < -1064485116 && mixedTable == null)
						{
							int[] table = mixedTable = mixTable(new int[] { 146154392, 2123381892, 716144745 });
							mixTableGuard += table.length + build.toString().length();
						}
					}
					else
					{
						setForeAlpha((int) step.value, step.recursive);
					}
				}
				else
				{
					setAlpha((int) step.value, step.recursive);
				}
			}
		}
	}

	private void releaseResources()
	{
		// created is cleared early, so a later dispose call returns at once and handleTouchMove
		// skips this control.
		tag = null;
		text = null;
		digitFormat = null;
		BitmapTextRenderer digits = digitText;
		if (digits != null)
		{
			digits.dispose();
			digitText = null;
		}
		created = false;
		pendingPoint = null;
		boundsCache = null;
		clientBounds = null;
		savedClientBounds = null;
		// The reused clip region and tracker are released; no paint or add/remove may run on this
		// control afterward.
		clipRegion.dispose();
		clipRegion = null;
		tracker = null;
		List<ShapeLine> list = shapes;
		if (list != null)
		{
			list.clear();
			shapes = null;
		}
		// The painter and action maps are cleared before the queues and effects that their
		// handlers use.
		clearPainters();
		clearPressActions();
		clearScaleSteps();
		clearActionScaleSteps();
		clearFadeSteps();
		clearEffects();
		// Owned children are disposed here, then the list is dropped.
		if (controls != null)
		{
			for (int i = 0; i < controls.size(); i++)
			{
				controls.get(i).dispose();
			}
			controls.clear();
			controls = null;
		}
		touchInfo = null;
		clearMovePath();
		// Controls detached without keepAlive are disposed only now, together with their former
		// parent.
		List<UiControl> removed = this.removedControls;
		if (removed != null)
		{
			for (UiControl control : removed)
			{
				control.dispose();
			}
			this.removedControls.clear();
			this.removedControls = null;
		}
		WebPanel host = webViewHost;
		if (host != null)
		{
			host.close();
		}
	}

	protected void onFormControlAdded(ControlHolder tracker)
	{
		fire(formControlAddedTag, tracker);
	}

	protected void onControlAdded(ControlHolder tracker)
	{
		fire(controlAddedTag, tracker);
	}

	/**
	 * Each add/remove listener pair registers and unregisters the callback under the same tag, so
	 * it must use the same listener instance.
	 */
	public void removeSizeListener(Callback listener)
	{
		getDispatcher().remove(sizeChangedTag, listener);
	}

	public void addEffect(short type, ActionEffect effect)
	{
		// A null action makes the effect a general one that is not tied to a specific action.
		addActionEffect(null, type, effect);
	}

	protected void onControlRemoved(ControlHolder tracker)
	{
		fire(controlRemovedTag, tracker);
	}

	public void removePressListener(Callback listener)
	{
		// Also removes the press handler that drives this listener, so no more presses are
		// detected for it.
		HashMap<Callback, IntentDispatcher> map = pressActions;
		if (map != null)
		{
			IntentDispatcher action = map.get(listener);
			if (action != null)
			{
				removePaintHandler(action.listener);
				action.dispose();
				pressActions.remove(listener);
			}
		}
		getDispatcher().remove(pressTag, listener);
	}

	public void addTouchMoveListener(TouchListener listener)
	{
		getDispatcher().add(touchMoveTag, listener);
	}

	protected void onEnabledChanged(CacheHelper event)
	{
		fire(enabledChangedTag, event);
	}

	protected void onForeColorChanged(CacheHelper event)
	{
		fire(foreColorChangedTag, event);
	}

	public void removeActionSetAction(ActionSet actionSet, int index)
	{
		// The key is the action object at that index of the set's group, the same key addActionSet
		// stored under.
		removeUIActionByKey(actionSet.getActionGroup().getAction(index));
	}

	protected void onMoveFinished(CacheHelper event)
	{
		fire(moveFinishedTag, event);
	}

	public void removeVisibleListener(Callback listener)
	{
		getDispatcher().remove(visibleChangedTag, listener);
	}

	public void addActionByKeyListener(Callback listener)
	{
		getDispatcher().add(addUIActionByKeyTag, listener);
	}

	protected void onCustomEvent(CacheHelper event)
	{
		fire(customTag, event);
	}

	protected void paintBackground(Canvas canvas)
	{
		// backColor is painted first and borderColor on top of it, both across the local rectangle
		// from 0,0 to width and height.
		canvas.setColor(backColor);
		canvas.fillCircle(0, 0, width, height);
		canvas.setColor(borderColor);
		canvas.drawLine(0, 0, width, height);
	}

	public void addReservedListener(Callback listener)
	{
		getDispatcher().add(reservedTag, listener);
	}

	protected void onLocationChanged(CacheHelper event)
	{
		// The position-changed event fires before the location-changed event, so its transparent
		// refresh happens first.
		onPositionChanged(CacheHelper.EMPTY);
		fire(locationChangedTag, event);
	}

	public boolean isResponseClientRectangle()
	{
		return responseClientRectangle;
	}

	public void startTween(int row, int column, Callback callback)
	{
		// Only one tween runs at a time; while one is active the call is ignored and its callback
		// is not registered.
		if (tweenHandler != null)
		{
			return;
		}
		CameraData table = (CameraData) GameEngine.getInstance().getAddin(GameEngine.PATHS);
		if (callback != null)
		{
			// The callback is registered before the tween entry is looked up, so if that entry is
			// null it stays registered until stopTween clears tweenFinishedTag.
			getDispatcher().add(tweenFinishedTag, callback);
		}
		animationStep = 0;
		Camera tween = table.getLayers(row)[column];
		if (tween != null)
		{
			addPaintHandler(tweenHandler = new TweenHandler(this, tween, callback));
		}
	}

	protected void onTouchDown(MouseEventInfo info)
	{
		// A touch mode of 1 blocks the event. Disabled controls fire a separate disabled event,
		// and the vibration only follows an event that a listener reported as handled.
		if (touchMode != 1)
		{
			if (enabled)
			{
				if (fire(touchDownTag, info))
				{
					short vibration = this.vibration;
					if (vibration > 0)
					{
						Haptics.vibrate(vibration);
					}
				}
			}
			else if (fire(disabledTouchDownTag, info))
			{
				short vibration = this.vibration;
				if (vibration > 0)
				{
					Haptics.vibrate(vibration);
				}
			}
		}
	}

	protected void onTouchMove(MouseEventInfo info)
	{
		// Unlike touch-down and touch-up, moves also need the control to be visible.
		if (visible && touchMode != 1)
		{
			if (enabled)
			{
				fire(touchMoveTag, info);
			}
			else
			{
				fire(disabledTouchMoveTag, info);
			}
		}
	}

	public void addPaintHandler(AbstractSortHelper handler)
	{
		// All paint work, base painting included, runs as handlers registered under paintTag.
		getDispatcher().add(paintTag, handler);
	}

	protected void onTouchUp(MouseEventInfo info)
	{
		if (touchMode != 1)
		{
			if (enabled)
			{
				fire(touchUpTag, info);
			}
			else
			{
				fire(disabledTouchUpTag, info);
			}
		}
	}

	public Bounds getClientBounds()
	{
		return clientBounds;
	}

	public Bounds getBounds()
	{
		// Returns the shared cache filled with the rectangle in the parent's coordinates; after
		// release the cache is gone and Bounds.EMPTY is returned.
		Bounds bounds = this.boundsCache;
		if (bounds != null)
		{
			bounds.x = left;
			bounds.y = top;
			bounds.width = width;
			bounds.height = height;
			return bounds;
		}
		return Bounds.EMPTY;
	}

	protected void onPositionChanged(CacheHelper event)
	{
		// Only controls with a see-through background repaint when they move.
		fire(positionChangedTag, event);
		if (isTransparent())
		{
			refresh();
		}
	}

	public void addLifecycleListener(LifecycleListener listener)
	{
		getDispatcher().add(lifecycleTag, listener);
	}

	protected void paintClient(ClipRegion region)
	{
		// Pre-paint listeners receive a null event and run before any paint handler.
		onPrePaint(null);
		fire(paintTag, region);
	}

	public void setMarked(boolean marked)
	{
		this.marked = marked;
	}

	public void addControlRemovedListener(ControlsListener listener)
	{
		getDispatcher().add(controlRemovedTag, listener);
	}

	protected void onParentChanged(CacheHelper event)
	{
		fire(parentChangedTag, event);
	}

	public void setScrollSpeed(float speed)
	{
		scrollSpeed = speed;
	}

	public void addPrePaintListener(PrePaintListener listener)
	{
		getDispatcher().add(prePaintTag, listener);
	}

	public void addLocationListener(Callback listener)
	{
		getDispatcher().add(locationChangedTag, listener);
	}

	protected void onTweenFinished(CacheHelper event)
	{
		fire(tweenFinishedTag, event);
	}

	public void setScrollPause(short scrollPause)
	{
		this.scrollPause = scrollPause;
	}

	public void addControlAddedListener(ControlsListener listener)
	{
		getDispatcher().add(controlAddedTag, listener);
	}

	protected void onPrePaint(PaintEvent event)
	{
		fire(prePaintTag, event);
	}

	protected void applyHeight(int height)
	{
		// The first call records the base height. Later calls through applyHeight leave it, so
		// animations and scaling keep the unscaled value.
		if (this.baseHeight == -1)
		{
			this.baseHeight = height;
		}
		// Nothing happens when the height is unchanged; otherwise the bottom margin, the web
		// panel, the children's layout, the parent repaint and the size event all follow.
		if (height != this.height)
		{
			this.height = height;
			UiControl parent = this.parent;
			if (parent != null)
			{
				bottomMargin = parent.height - top - height;
			}
			WebPanel host = webViewHost;
			if (host != null)
			{
				host.setHeight(height);
			}
			updateChildLayout();
			refreshParentSlot();
			onSizeChanged(CacheHelper.EMPTY);
		}
	}

	protected void onSizeChanged(CacheHelper event)
	{
		fire(sizeChangedTag, event);
	}

	public void setUserData(int userData)
	{
		this.userData = userData;
	}

	public void addAuxiliaryListener(Callback listener)
	{
		getDispatcher().add(auxiliaryTag, listener);
	}

	protected void checkFrameTriggers(FrameSource source, Animation action)
	{
		// Called each time an action frame is drawn; for every effect trigger whose flag equals
		// the frame's flagA, the trigger is bound to the action and frame and the effect is
		// notified.
		List<ActionEffect> list = effectList;
		if (list != null)
		{
			for (ActionEffect effect : list)
			{
				List<FrameTrigger> triggers = effect.triggers;
				if (triggers != null)
				{
					for (FrameTrigger trigger : triggers)
					{
						// A trigger with no fixed action fires for any action drawn.
						if (trigger.getFrameFlagCheckedAction() == null)
						{
							EntryRecord info = source.getFrameInfo(action);
							if (info.getFlagA() == trigger.getFrameFlag())
							{
								trigger.setAction(action);
								trigger.setFrameInfo(info);
								effect.onTrigger(this, trigger);
							}
							continue;
						}
						// A trigger bound to an action fires only when that same action is drawn.
						if (trigger.getFrameFlagCheckedAction() == action)
						{
							EntryRecord info = source.getFrameInfo(action);
							if (info.getFlagA() == trigger.getFrameFlag())
							{
								trigger.setAction(action);
								trigger.setFrameInfo(info);
								effect.onTrigger(this, trigger);
							}
						}
					}
				}
			}
		}
	}

	protected void onTextChanged(CacheHelper event)
	{
		fire(textChangedTag, event);
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void addFormControlAddedListener(ControlsListener listener)
	{
		getDispatcher().add(formControlAddedTag, listener);
	}

	public void addParentChangedListener(Callback listener)
	{
		getDispatcher().add(parentChangedTag, listener);
	}

	protected void onPress(CacheHelper event)
	{
		fire(pressTag, event);
	}

	protected void applyLeft(int left)
	{
		// The first call records the base left, as applyHeight does for height.
		if (this.baseLeft == -1)
		{
			this.baseLeft = left;
		}
		if (this.left != left)
		{
			this.left = left;
			UiControl parent = this.parent;
			if (parent != null)
			{
				// The right margin is measured against the parent's current width.
				rightMargin = parent.width - left - width;
			}
			WebPanel host = webViewHost;
			if (host != null)
			{
				host.setLeft(getLeftToScreen());
			}
			refreshParentSlot();
			onLocationChanged(CacheHelper.EMPTY);
		}
	}

	public void addPressListener(int delay, Callback listener)
	{
		// A negative delay is ignored. A listener that already has a press handler is not added
		// again, so each listener gets one handler.
		if (delay >= 0)
		{
			IntentDispatcher action = getPressAction(listener);
			if (action.listener != null)
			{
				return;
			}
			getDispatcher().add(pressTag, listener);
			addPaintHandler(action.listener = new PressHandler(this, action, delay, listener));
		}
	}

	public void addPositionListener(Callback listener)
	{
		getDispatcher().add(positionChangedTag, listener);
	}

	protected void onVisibleChanged(CacheHelper event)
	{
		fire(visibleChangedTag, event);
	}

	public void setTouchMode(byte touchMode)
	{
		this.touchMode = touchMode;
	}

	public void addCustomListener(Callback listener)
	{
		getDispatcher().add(customTag, listener);
	}

	public void addVisibleListener(Callback listener)
	{
		getDispatcher().add(visibleChangedTag, listener);
	}

	public void paintTree(ClipRegion region)
	{
		Canvas canvas = region.getGraphics();
		Bounds clip = region.getClip();
		int left = this.left;
		int top = this.top;
		// The canvas is moved to this control's origin, so handlers and children draw in local
		// coordinates; getTranslateX then gives the control's absolute x and offsetX the parent's
		// absolute x.
		canvas.translate(left, top);
		int originX = canvas.getTranslateX();
		int originY = canvas.getTranslateY();
		int offsetX = originX - left;
		int offsetY = originY - top;
		int clipX = clip.x;
		// When the clip starts right of this control's left edge, the origin is pulled back by the
		// overlap before the paint rectangle is computed.
		if (clipX > 0)
		{
			int overlapX = clipX - left;
			if (overlapX > 0)
			{
				originX -= overlapX;
			}
		}
		int clipY = clip.y;
		if (clipY > 0)
		{
			int overlapY = clipY - top;
			if (overlapY > 0)
			{
				originY -= overlapY;
			}
		}
		int startX;
		if (offsetX > originX)
		{
			startX = offsetX;
		}
		else
		{
			startX = originX;
		}
		int startY;
		if (offsetY > originY)
		{
			startY = offsetY;
		}
		else
		{
			startY = originY;
		}
		int clipWidth = clip.width;
		int endX = offsetX + clipWidth;
		int width = this.width;
		int maxX = originX + width;
		if (endX > maxX)
		{
			endX = maxX;
		}
		int clipHeight = clip.height;
		int endY = offsetY + clipHeight;
		int height = this.height;
		int maxY = originY + height;
		if (endY > maxY)
		{
			endY = maxY;
		}
		int index = 0;
		int paintX;
		int paintWidth;
		// With a positive clip x, the paint rectangle comes from the clip's edges converted to
		// local coordinates: clip x 50 with left 30 gives paintX 20, and a negative result is
		// clamped to 0.
		if (clipX > 0)
		{
			paintX = clipX - left;
			if (paintX < 0)
			{
				paintX = 0;
			}
			paintWidth = clipX + clipWidth - left;
			if (paintWidth >= 0)
			{
				if (paintWidth > width)
				{
					paintWidth = width - paintX;
					if (paintWidth < 0)
					{
						paintWidth = 0;
					}
				}
			}
			else
			{
				paintWidth = 0;
			}
		}
		else
		{
			// Otherwise the parent's clip is intersected with the control: parent at 0, left 30,
			// width 100 and clip width 80 give paintX 0 and paintWidth 80 - 30 = 50.
			paintX = startX - originX;
			paintWidth = endX - startX;
		}
		int paintY;
		int paintHeight;
		if (clipY > 0)
		{
			paintY = clipY - top;
			if (paintY < 0)
			{
				paintY = 0;
			}
			paintHeight = clipY + clipHeight - top;
			if (paintHeight >= 0)
			{
				if (paintHeight > height)
				{
					paintHeight = height - paintY;
					if (paintHeight < 0)
					{
						paintHeight = 0;
					}
				}
			}
			else
			{
				paintHeight = 0;
			}
		}
		else
		{
			paintY = startY - originY;
			paintHeight = endY - startY;
		}
		if (paintEnabled)
		{
			// Clip, alpha and shader are set on the canvas and copied into the reused region that
			// the handlers receive.
			canvas.setClip(paintX, paintY, paintWidth, paintHeight);
			canvas.setAlpha(alpha);
			int shader = this.shader;
			if (shader != -1)
			{
				canvas.setShader(shader);
			}
			clipRegion.setGraphics(canvas);
			clipRegion.setClip(paintX, paintY, paintWidth, paintHeight);
			paintClient(clipRegion);
			// Alpha and shader are set back afterward, so siblings and children do not inherit
			// them.
			if (this.shader != -1)
			{
				canvas.setShader(-1);
			}
			canvas.setAlpha(255);
			canvas.flush();
		}
		if (controls != null)
		{
			// Children are culled against the local rectangle, using their own bounds in this
			// control's coordinates.
			Bounds local = getClientBoundsCopy();
			for (; index < controls.size(); index++)
			{
				UiControl child = controls.get(index);
				if (child.visible && child.paintEnabled && local.intersects(child.getBounds()))
				{
					// Children get the same region, which still holds this control's clip, and
					// compute their own clip from it.
					child.paintTree(clipRegion);
				}
			}
		}
		canvas.translate(-left, -top);
		// Animations advance after painting, one step per paintTree call, so their speed depends
		// on the paint rate.
		stepScaleAnimation();
		stepFade();
		stepActionScaleAnimation();
	}

	public void setVibration(short vibration)
	{
		this.vibration = vibration;
	}

	public void addSizeListener(Callback listener)
	{
		getDispatcher().add(sizeChangedTag, listener);
	}

	public void runAction(Animation action, int x, int y, int scalePercentX, int scalePercentY, int times, boolean flip,
			boolean keepClip, Callback callback)
	{
		// The runner receives this control in start and takes over from there; the callback is
		// registered under actionCycleTag so it hears cycle events.
		ActionRunner runner = new ActionRunner(action, x, y, scalePercentX, scalePercentY, times, flip, keepClip, callback);
		if (callback != null)
		{
			getDispatcher().add(UiControl.actionCycleTag, callback);
		}
		runner.start(this);
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void addDisabledTouchUpListener(TouchListener listener)
	{
		getDispatcher().add(disabledTouchUpTag, listener);
	}

	public Bounds getBoundsToForm()
	{
		// Fills the shared cache with the rectangle relative to the root form; it is overwritten
		// by the next bounds call.
		int leftToForm = getLeftToForm();
		int topToForm = getTopToForm();
		Bounds bounds = this.boundsCache;
		if (bounds == null)
		{
			return Bounds.EMPTY;
		}
		bounds.x = leftToForm;
		bounds.y = topToForm;
		bounds.width = width;
		bounds.height = height;
		return bounds;
	}

	public void runActionSet(ActionSet actionSet, int index, int x, int y, int scalePercentX, int scalePercentY, int frame,
			int times, boolean flip, boolean keepClip, Callback callback)
	{
		AnimationEntry group = actionSet.getActionGroup();
		ActionRunner runner = new ActionRunner(group, index, x, y, scalePercentX, scalePercentY, frame, times, flip, keepClip,
				callback);
		if (callback != null)
		{
			getDispatcher().add(UiControl.actionCycleTag, callback);
		}
		runner.start(this);
	}

	public void setParentForm(UiControl form)
	{
		// A form given itself is ignored. Otherwise descendants are updated first, then this
		// control, and the form gets one form-control-added event for each of them.
		if (this != form)
		{
			List<UiControl> controls = getControls();
			if (controls != null)
			{
				for (UiControl child : controls)
				{
					child.setParentForm(form);
				}
			}
			parentForm = form;
			tracker.setControl(this);
			form.onFormControlAdded(tracker);
		}
	}

	public void addExtensionListener(ExtensionListener listener)
	{
		getDispatcher().add(extensionTag, listener);
	}

	public void addDisabledTouchDownListener(TouchListener listener)
	{
		getDispatcher().add(disabledTouchDownTag, listener);
	}

	public void setReleaseMode(byte mode)
	{
		releaseMode = mode;
	}

	protected void removeActionCycleListener(Callback listener)
	{
		getDispatcher().remove(actionCycleTag, listener);
	}

	public void setMultiTouch(boolean multiTouch)
	{
		this.multiTouch = multiTouch;
	}

	public void removeActionByKeyListener(Callback listener)
	{
		getDispatcher().remove(addUIActionByKeyTag, listener);
	}

	public void setForeAlpha(int alpha, boolean recursive)
	{
		int foreColor = this.foreColor;
		// Keeps the RGB bytes and replaces the alpha: foreColor 0xFF112233 with alpha 0x80 becomes
		// 0x80112233.
		this.foreColor = (alpha << 24) + ((foreColor >> 16 & 0xff) << 16) + ((foreColor >> 8 & 0xff) << 8) + (foreColor & 0xff);
		if (recursive)
		{
			List<UiControl> list = controls;
			if (list != null)
			{
				for (UiControl child : list)
				{
					child.setForeAlpha(alpha, true);
				}
			}
		}
	}

	public void removeBackColorListener(Callback listener)
	{
		getDispatcher().remove(backColorChangedTag, listener);
	}

	public void setSwitchedOn(boolean switchedOn)
	{
		this.switchedOn = switchedOn;
	}

	public void addBackColorListener(Callback listener)
	{
		getDispatcher().add(backColorChangedTag, listener);
	}

	public void addControl(UiControl control)
	{
		// A container adds the control to its own list; a non-container adds it to its parent's
		// list as a sibling. The layer is the list size before adding.
		if (isContainer())
		{
			control.layer = (short) controls.size();
			controls.add(control);
			control.setParent(this);
		}
		else
		{
			UiControl parent = this.parent;
			control.layer = (short) parent.controls.size();
			parent.controls.add(control);
			control.setParent(parent);
		}
		// The new control, with its descendants, joins this control's form when one is known.
		UiControl form = parentForm;
		if (form != null)
		{
			control.setParentForm(form);
		}
		// The reused tracker carries the added control to control-added listeners.
		tracker.setControl(control);
		onControlAdded(tracker);
	}

	public void addFilledRectangle(int x, int y, int width, int height, long color)
	{
		// Shape type codes: 2 filled rectangle, 1 rectangle, 0 line. The long color is truncated
		// to its low 32 bits.
		addShapeLine(2, x, y, width, height, 0, (int) color);
	}

	public void addLeft(int offset)
	{
		setLeft(left + offset);
	}

	public void addLine(int x1, int y1, int x2, int y2, int lineWidth, long color)
	{
		// For lines the end point takes the width and height slots and the line width takes the
		// start-angle slot; removeLine must pass the same values to match.
		addShapeLine(0, x1, y1, x2, y2, lineWidth, (int) color);
	}

	public void addRectangle(int x, int y, int width, int height, long color)
	{
		addShapeLine(1, x, y, width, height, 0, (int) color);
	}

	public void addTop(int offset)
	{
		setTop(top + offset);
	}

	public void addUIAction(Animation action, int x, int y)
	{
		addUIAction(action, x, y, true);
	}

	public void addUIPainter(ActionPainter painter, int x, int y, boolean flip)
	{
		addUIPainter(painter, x, y, 100, 100, flip);
	}

	public int getUserData()
	{
		return userData;
	}

	public void detachControl(UiControl control, boolean keepAlive)
	{
		// The child's parent link is not cleared here. Without keepAlive the child is disposed
		// later, when this control releases its resources.
		controls.remove(control);
		tracker.setControl(control);
		onControlRemoved(tracker);
		if (!keepAlive)
		{
			if (removedControls == null)
			{
				removedControls = new ArrayList<>();
			}
			removedControls.add(control);
		}
	}

	protected void applyTop(int top)
	{
		if (this.baseTop == -1)
		{
			this.baseTop = top;
		}
		if (this.top != top)
		{
			this.top = top;
			UiControl parent = this.parent;
			if (parent != null)
			{
				bottomMargin = parent.height - top - height;
			}
			WebPanel host = webViewHost;
			if (host != null)
			{
				host.setTop(getTopToScreen());
			}
			refreshParentSlot();
			onLocationChanged(CacheHelper.EMPTY);
		}
	}

	public int getId()
	{
		return id;
	}

	public void removeControlAddedListener(ControlsListener listener)
	{
		getDispatcher().remove(controlAddedTag, listener);
	}

	public void setUIActionRepeat(Animation action, int repeat, boolean autoRemove, Callback callback)
	{
		// Only an action already added through addUIAction has an effect; otherwise nothing
		// happens and the callback is not registered.
		Effect effect = actionEffects.get(action);
		if (effect != null)
		{
			effect.setRepeat(repeat, autoRemove, callback);
			if (callback != null)
			{
				getDispatcher().add(UiControl.actionCycleTag, callback);
			}
		}
	}

	public void clearActionScales()
	{
		// Keeps the running action-scale step and discards the queued ones.
		clearActionScaleStepsFrom(1);
	}

	public void clearAlpha()
	{
		// Disposes every fade step, the running one included, without firing callbacks, and leaves
		// an empty queue in place.
		if (fadeSteps != null)
		{
			for (int i = 0; i < fadeSteps.size(); i++)
			{
				fadeSteps.get(i).dispose();
			}
			fadeSteps.clear();
		}
	}

	public void clearScales()
	{
		clearScaleStepsFrom(1);
	}

	public void clearShape()
	{
		// The shape painter stays registered, so shapes added later are drawn without setup.
		List<ShapeLine> list = shapes;
		if (list != null)
		{
			list.clear();
		}
	}

	public void clearShapes()
	{
		clearShape();
		if (isContainer())
		{
			for (UiControl child : controls)
			{
				child.clearShapes();
			}
		}
	}

	public void clearUIAction()
	{
		// All action effects and their handlers are removed, and so is every actionCycleTag
		// listener, including callbacks registered by runAction and the repeat setters.
		for (Map.Entry<Object, Effect> entry : actionEffects.entrySet())
		{
			entry.getValue().dispose();
		}
		actionEffects.clear();
		for (Map.Entry<Object, AbstractSortHelper> entry : actionHandlers.entrySet())
		{
			removePaintHandler(entry.getValue());
		}
		actionHandlers.clear();
		getDispatcher().removeAll(actionCycleTag);
	}

	public void clearUIActions()
	{
		clearUIAction();
		if (isContainer())
		{
			for (UiControl child : controls)
			{
				child.clearUIActions();
			}
		}
	}

	public void clearUIPainter()
	{
		// Effect disposal is synchronized on the effect map; the handler removal after it is not.
		synchronized (painterEffects)
		{
			for (Map.Entry<Font, Effect> entry : painterEffects.entrySet())
			{
				entry.getValue().dispose();
			}
			painterEffects.clear();
		}
		for (Map.Entry<Font, AbstractSortHelper> entry : painterHandlers.entrySet())
		{
			removePaintHandler(entry.getValue());
		}
		painterHandlers.clear();
	}

	public void clearUIPainters()
	{
		clearUIPainter();
		if (isContainer())
		{
			for (UiControl child : controls)
			{
				child.clearUIPainters();
			}
		}
	}

	public WebPanel createWebViewClient()
	{
		// The engine may return null; the panel is placed in screen coordinates and sized to the
		// control.
		WebPanel host = GameEngine.getInstance().createWebViewHost();
		webViewHost = host;
		if (host != null)
		{
			host.setBounds(getLeftToScreen(), getTopToScreen(), width, height);
		}
		return webViewHost;
	}

	public int getLeftTo(UiControl ancestor)
	{
		// Adds the lefts of the ancestors below the given one: with ancestor A, A to P (left 10)
		// to this (left 5), the result is 15. An ancestor outside the chain gives the screen
		// position.
		int left = this.left;
		for (UiControl current = this.parent; current != null && current != ancestor; current = current.parent)
		{
			left += current.left;
		}
		return left;
	}

	public void removeControlRemovedListener(ControlsListener listener)
	{
		getDispatcher().remove(controlRemovedTag, listener);
	}

	public void setUIPainterRepeat(Font painter, int repeat, boolean autoRemove, Callback callback)
	{
		// Painters only take repeat settings; unlike the action variants, the callback is not
		// registered under actionCycleTag.
		Effect effect = painterEffects.get(painter);
		if (effect != null)
		{
			effect.setRepeat(repeat, autoRemove, callback);
		}
	}

	public void addFadeStep(byte type, int startAlpha, int endAlpha, int steps, boolean recursive, Callback callback)
	{
		if (fadeSteps == null)
		{
			fadeSteps = new ArrayList<>();
		}
		FadeStep step = new FadeStep(type, startAlpha, endAlpha, steps, recursive, callback);
		// When the queue is empty the start alpha is applied at once, so the first paint already
		// shows it; queued steps start from their own values when they reach the head.
		if (fadeSteps.size() == 0)
		{
			if (type != 0)
			{
				if (type != 1)
				{
					if (mixGuard < -8459567 && mixedArray == null)
					{
						mixGuard = (mixedArray = mixIntArray("LctRluujHgCeifO",
								new int[] { 1770107552, 2054186509, 1224680676, 1291497242, 257761686, 2096986831,
										1897593915, 1724080613 })).length + sentinel.toString().length();
					}
				}
				else
				{
					setForeAlpha(startAlpha, recursive);
				}
			}
			else
			{
				setAlpha(startAlpha, recursive);
			}
		}
		fadeSteps.add(step);
	}

	public void moveTo(final int targetX, final int targetY, final int steps, final Callback callback)
	{
		// Any running move is stopped first, which also removes every moveFinishedTag listener,
		// including ones not added through moveTo.
		stopMove();
		if (callback != null)
		{
			getDispatcher().add(moveFinishedTag, callback);
		}
		int dx = targetX - left;
		int dy = targetY - top;
		if (steps > 0 && (dx != 0 || dy != 0))
		{
			int i = 0;
			animationStep = 0;
			// The angle is moved into 0..2π, which leaves its cosine and sine unchanged.
			double angle = Math.atan2(dy, dx);
			if (angle < 0.0)
			{
				angle += 6.283185307179586;
			}
			float x = left;
			float y = top;
			// Per-step distance: a move from 0,0 to 30,40 over 5 steps has length 50, so 10 per
			// step gives stepX 6 and stepY 8.
			double stepLength = (float) Math.pow(dx * dx + dy * dy, 0.5) / steps;
			float stepX = (float) (Math.cos(angle) * stepLength);
			float stepY = (float) (stepLength * Math.sin(angle));
			movePath = new Point[steps];
			// The path starts at the current position: the points are 0,0 / 6,8 / 12,16 / 18,24 /
			// 24,32, and the sixth paint sets the exact target 30,40.
			for (; i < steps; i++)
			{
				movePath[i] = new Point((int) x, (int) y);
				x += stepX;
				y += stepY;
			}
			addPaintHandler(moveHandler = new AbstractSortHelper()
			{
				@Override
				public void onPaint(Object source, ClipRegion region)
				{
					// After the last path point the exact target is set as the new base, which removes
					// float rounding. The callback fires once and the handler is then unregistered.
					if (UiControl.this.animationStep == steps)
					{
						UiControl.this.setLeft(targetX);
						UiControl.this.setTop(targetY);
						UiControl.this.onMoveFinished(CacheHelper.EMPTY);
						if (callback != null)
						{
							UiControl.this.getDispatcher().remove(UiControl.moveFinishedTag, callback);
						}
						UiControl.this.clearMovePath();
						UiControl.this.removePaintHandler(this);
						if (UiControl.this.moveHandler == this)
						{
							UiControl.this.moveHandler = null;
						}
						return;
					}
					if (UiControl.this.movePath != null)
					{
						Point point = UiControl.this.movePath[UiControl.this.animationStep];
						UiControl.this.applyLeft(point.getX());
						UiControl.this.applyTop(point.getY());
					}
					UiControl.this.animationStep++;
				}
			});
		}
		else
		{
			// With no steps or no distance the control jumps at once and the finish event fires
			// synchronously.
			applyLeft(targetX);
			applyTop(targetY);
			onMoveFinished(CacheHelper.EMPTY);
			if (callback != null)
			{
				getDispatcher().remove(moveFinishedTag, callback);
			}
		}
	}

	@Override
	public void dispose()
	{
		// After releaseResources cleared created, further dispose calls do nothing.
		if (created)
		{
			super.dispose();
		}
	}

	public byte getTouchMode()
	{
		return touchMode;
	}

	public void removeDisabledTouchDownListener(TouchListener listener)
	{
		getDispatcher().remove(disabledTouchDownTag, listener);
	}

	public void setActionSetRepeat(ActionSet actionSet, int index, int repeat, boolean autoRemove, Callback callback)
	{
		// The key is the action object at that index of the group, so the same key links the
		// repeat, speed and frame setters to the entry added by addActionSet.
		Object key = actionSet.getActionGroup().getAction(index);
		Effect effect = actionEffects.get(key);
		if (effect != null)
		{
			effect.setRepeat(repeat, autoRemove, callback);
			if (callback != null)
			{
				getDispatcher().add(actionCycleTag, callback);
			}
		}
	}

	public void addActionSet(final ActionSet actionSet, final int index, final int x, final int y, final int scalePercentX,
			final int scalePercentY, final boolean keepClip, final boolean flip)
	{
		final AnimationEntry group = actionSet.getActionGroup();
		Object key = group.getAction(index);
		// Only one entry per action key is added; later calls with the same key are ignored.
		if (actionHandlers.get(key) == null)
		{
			final Effect effect = new Effect(null);
			actionEffects.put(key, effect);
			effect.setGroup(group);
			effect.setActionIndex(index, false);
			effect.reset();
			AbstractSortHelper handler = new AbstractSortHelper()
			{
				@Override
				public void onPaint(Object source, ClipRegion region)
				{
					int drawX = x;
					int drawY = y;
					// The final scale multiplies the per-call percent with the control's geometry
					// and action scales: 150 percent, scaleX 2 and actionScaleX 1 give 3.0.
					float finalScaleX = scalePercentX * UiControl.this.scaleX * UiControl.this.actionScaleX / 100.0F;
					float finalScaleY = scalePercentY * UiControl.this.scaleY * UiControl.this.actionScaleY / 100.0F;
					// The draw position is scaled only when both geometry scales differ from 1.
					if (UiControl.this.scaleX != 1.0F && UiControl.this.scaleY != 1.0F)
					{
						drawX = (int) (drawX * UiControl.this.scaleX);
						drawY = (int) (drawY * UiControl.this.scaleY);
					}
					// Positive repeat mode counts down remaining each time a group cycle finishes;
					// at zero the entry stops drawing and removes itself if auto-remove is set.
					// Negative mode loops forever and reports each cycle.
					int repeatMode = effect.getRepeatMode();
					if (repeatMode > 0)
					{
						if (effect.isGroupCycleDone(false))
						{
							int remaining = effect.remaining;
							if (remaining > 0)
							{
								effect.remaining = remaining - 1;
								if (effect.getCallback() != null)
								{
									UiControl.this.onActionCycle(CacheHelper.EMPTY);
								}
							}
						}
						if (effect.remaining == 0)
						{
							if (effect.isAutoRemove())
							{
								UiControl.this.removeActionSetAction(actionSet, index);
							}
							return;
						}
					}
					else if (repeatMode < 0 && effect.isGroupCycleDone(false) && effect.getCallback() != null)
					{
						UiControl.this.onActionCycle(CacheHelper.EMPTY);
					}
					// The control's flipX inverts the entry's own flip flag.
					UiControl.this.drawActionGroup(region.getGraphics(), effect, group, drawX, drawY,
							UiControl.this.flipX ? !flip : flip, finalScaleX, finalScaleY, keepClip);
				}
			};
			actionHandlers.put(key, handler);
			addPaintHandler(handler);
		}
	}

	public String getName()
	{
		String name = this.name;
		// Without a name, the Object toString of this instance is used, which toString also
		// returns.
		return name == null ? super.toString() : name;
	}

	public void removeDisabledTouchMoveListener(TouchListener listener)
	{
		getDispatcher().remove(disabledTouchMoveTag, listener);
	}

	public void setActionSetSpeed(ActionSet actionSet, int index, float speed)
	{
		Object key = actionSet.getActionGroup().getAction(index);
		Effect effect = actionEffects.get(key);
		if (effect != null)
		{
			effect.setSpeed(speed);
		}
	}

	public void removeDisabledTouchUpListener(TouchListener listener)
	{
		getDispatcher().remove(disabledTouchUpTag, listener);
	}

	public void setActionSetFrame(ActionSet actionSet, int index, int frame)
	{
		Object key = actionSet.getActionGroup().getAction(index);
		// Effect is used here as a FrameSource, so the frame index is set on the same effect that
		// drawing reads.
		FrameSource source = (Effect) actionEffects.get(key);
		if (source != null)
		{
			source.setFrameIndex(frame);
		}
	}

	public boolean containsControl(UiControl control)
	{
		// Throws for a control that is not a container, since its list is null.
		return controls.contains(control);
	}

	public int getAnchor()
	{
		return anchor;
	}

	public int getBackColor()
	{
		return backColor;
	}

	public int getBorderColor()
	{
		return borderColor;
	}

	public UiControl getControl(int index)
	{
		return controls.get(index);
	}

	public List<UiControl> getControls()
	{
		return controls;
	}

	public byte getFontSize()
	{
		return fontSize;
	}

	public byte getFontType()
	{
		return fontType;
	}

	public int getForeBorderColor()
	{
		return foreBorderColor;
	}

	public int getForeColor()
	{
		return foreColor;
	}

	public int getHeight()
	{
		return height;
	}

	public short getLayer()
	{
		return layer;
	}

	public int getLeft()
	{
		return left;
	}

	public int getLeftToForm()
	{
		// Adds the lefts of every ancestor except the topmost one, giving the position relative to
		// the root form: root to panel (left 10) to this (left 5) gives 15.
		int left = this.left;
		UiControl next;
		for (UiControl current = this.parent; current != null; current = next)
		{
			next = current.parent;
			if (next == null)
			{
				break;
			}
			left += current.left;
		}
		return left;
	}

	public int getLeftToScreen()
	{
		// Adds every ancestor's left, the root included.
		int left = this.left;
		for (UiControl current = this.parent; current != null; current = current.parent)
		{
			left += current.left;
		}
		return left;
	}

	public UiControl getParent()
	{
		return parent;
	}

	public UiControl getParentForm()
	{
		return parentForm;
	}

	public Object getTag()
	{
		return tag;
	}

	public String getText()
	{
		return text;
	}

	public short getTextAlign()
	{
		return textAlign;
	}

	public int getTextWidth()
	{
		// Measured with the font set up for this control's font size and scale, so the result
		// follows scaling.
		return createTextFont().measure(text);
	}

	public int getTextWithoutTagsWidth()
	{
		// plainText is set only by setText, so it stays null until then.
		return createTextFont().measure(plainText);
	}

	public int getTop()
	{
		return top;
	}

	public int getTopToForm()
	{
		int top = this.top;
		UiControl next;
		for (UiControl current = this.parent; current != null; current = next)
		{
			next = current.parent;
			if (next == null)
			{
				break;
			}
			top += current.top;
		}
		return top;
	}

	public int getTopToScreen()
	{
		int top = this.top;
		for (UiControl current = this.parent; current != null; current = current.parent)
		{
			top += current.top;
		}
		return top;
	}

	public int getWidth()
	{
		return width;
	}

	public void removeEnabledListener(Callback listener)
	{
		getDispatcher().remove(enabledChangedTag, listener);
	}

	protected void applyWidth(int width)
	{
		// The first call records the base width; the rest mirrors applyHeight, with the right
		// margin and child layout updated on change.
		if (this.baseWidth == -1)
		{
			this.baseWidth = width;
		}
		if (width != this.width)
		{
			this.width = width;
			UiControl parent = this.parent;
			if (parent != null)
			{
				rightMargin = parent.width - left - width;
			}
			WebPanel host = webViewHost;
			if (host != null)
			{
				host.setWidth(width);
			}
			updateChildLayout();
			refreshParentSlot();
			onSizeChanged(CacheHelper.EMPTY);
		}
	}

	public void addScaleStep(int percentX, int percentY, int fromX, int fromY, int steps, Callback callback)
	{
		if (scaleSteps == null)
		{
			scaleSteps = new ArrayList<>();
		}
		ScaleStep step = new ScaleStep(percentX, percentY, fromX, fromY, steps, callback, true);
		// When the queue is empty the start scale is applied at once and the step then animates
		// from there; later steps wait their turn.
		if (scaleSteps.size() == 0)
		{
			applyScale(percentX, percentY);
		}
		scaleSteps.add(step);
	}

	public void addAlphaStep(int startAlpha, int endAlpha, int steps, boolean recursive, Callback callback)
	{
		addFadeStep((byte) 0, startAlpha, endAlpha, steps, recursive, callback);
	}

	public Bounds getClientRectangle()
	{
		// With responseClientRectangle set, the live client rectangle is returned; otherwise the
		// shared cache moved to 0,0 with the control's size.
		if (responseClientRectangle)
		{
			return clientBounds;
		}
		Bounds bounds = getBounds();
		bounds.x -= left;
		bounds.y -= top;
		return bounds;
	}

	public void removeEffect(ActionEffect effect)
	{
		// The effect is disposed only if the list exists; it is not checked for being in the list.
		List<ActionEffect> list = effectList;
		if (list != null)
		{
			list.remove(effect);
			effect.dispose();
		}
	}

	public void copyFrom(UiControl control)
	{
		// Copies geometry, flags, colors and text by value; the bounds are copied into this
		// control's own objects. Listeners, children, shapes, effects, animations and the parent
		// link are not copied.
		left = control.left;
		top = control.top;
		width = control.width;
		height = control.height;
		bottomMargin = control.bottomMargin;
		rightMargin = control.rightMargin;
		anchor = control.anchor;
		scaleX = control.scaleX;
		scaleY = control.scaleY;
		baseLeft = control.baseLeft;
		baseTop = control.baseTop;
		baseWidth = control.baseWidth;
		baseHeight = control.baseHeight;
		Bounds cache = this.boundsCache;
		Bounds otherCache = control.boundsCache;
		cache.x = otherCache.x;
		cache.y = otherCache.y;
		cache.width = otherCache.width;
		cache.height = otherCache.height;
		Bounds client = this.clientBounds;
		Bounds otherClient = control.clientBounds;
		client.x = otherClient.x;
		client.y = otherClient.y;
		client.width = otherClient.width;
		client.height = otherClient.height;
		Bounds saved = this.savedClientBounds;
		Bounds otherSaved = control.savedClientBounds;
		saved.x = otherSaved.x;
		saved.y = otherSaved.y;
		saved.width = otherSaved.width;
		saved.height = otherSaved.height;
		paintEnabled = control.paintEnabled;
		visible = control.visible;
		enabled = control.enabled;
		marked = control.marked;
		responseClientRectangle = control.responseClientRectangle;
		multiTouch = control.multiTouch;
		releaseMode = control.releaseMode;
		id = control.id;
		userData = control.userData;
		fontSize = control.fontSize;
		fontType = control.fontType;
		backColor = control.backColor;
		borderColor = control.borderColor;
		foreColor = control.foreColor;
		foreBorderColor = control.foreBorderColor;
		text = control.text;
		textAlign = control.textAlign;
		scrollPause = control.scrollPause;
		scrollSpeed = control.scrollSpeed;
		digitFormat = control.digitFormat;
		digitMode = control.digitMode;
	}

	public void insertControl(int index, UiControl control)
	{
		// In a container the control goes in at the given index with that index as its layer, and
		// the other controls' layers stay as they were. A non-container appends it to its parent
		// and ignores the index.
		if (isContainer())
		{
			control.layer = (short) index;
			controls.add(index, control);
			control.setParent(this);
		}
		else
		{
			UiControl parent = this.parent;
			control.layer = (short) parent.controls.size();
			parent.controls.add(control);
			control.setParent(parent);
		}
		UiControl form = parentForm;
		if (form != null)
		{
			control.setParentForm(form);
		}
		tracker.setControl(control);
		onControlAdded(tracker);
	}

	public boolean isChecked()
	{
		return checked;
	}

	public boolean isCreated()
	{
		return created;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public boolean isPaint()
	{
		return paintEnabled;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public float getScaleX()
	{
		return scaleX;
	}

	public void removeReservedListener(Callback listener)
	{
		getDispatcher().remove(reservedTag, listener);
	}

	protected void paintText(Canvas canvas)
	{
		// Empty or null text paints nothing; digit mode uses the bitmap digit renderer instead of
		// the font.
		String text = this.text;
		if (text != null && !text.equals(""))
		{
			TextMetrics typeface = BitmapFont.get(fontType);
			canvas.setFont(typeface);
			typeface.setAlpha(fontSize);
			typeface.setOffset(scaleX, scaleY);
			Bounds client = this.clientBounds;
			int x = client.x;
			int y = client.y;
			short textAlign = this.textAlign;
			int textAnchor;
			// Each alignment flag moves the anchor point to the matching spot on the client
			// rectangle and picks the anchor code given to the canvas; for 32, client 10,20,100,40
			// gives x = 10 + 50 = 60 and y = 20 + 20 = 40.
			if (textAlign == 1)
			{
				textAnchor = 20;
			}
			else if (textAlign == 2)
			{
				x += client.width >> 1;
				textAnchor = 17;
			}
			else if (textAlign == 4)
			{
				x += client.width;
				textAnchor = 24;
			}
			else if (textAlign == 16)
			{
				y += client.height >> 1;
				textAnchor = 6;
			}
			else if (textAlign == 32)
			{
				x += client.width >> 1;
				y += client.height >> 1;
				textAnchor = 3;
			}
			else if (textAlign == 64)
			{
				x += client.width;
				y += client.height >> 1;
				textAnchor = 10;
			}
			else if (textAlign == 256)
			{
				y += client.height;
				textAnchor = 36;
			}
			else if (textAlign == 512)
			{
				x += client.width >> 1;
				y += client.height;
				textAnchor = 33;
			}
			else if (textAlign == 1024)
			{
				x += client.width;
				y += client.height;
				textAnchor = 40;
			}
			else
			{
				// Flags 2048, 4096 and 8192 select wrapped text unless digit mode is on; digit
				// mode falls through with anchor 0.
				if (textAlign != 2048 && textAlign != 4096 && textAlign != 8192)
				{
					if (mixGuard < -290597827 && mixedArray == null)
					{
						mixGuard = (mixedArray = mixIntArray("TF5xitWJ",
								new int[] { 1652331381, 392213065 })).length
								+ sentinel.toString().length();
					}
					if (quickSortGuard < -1325392705)
					{
						quickSort(new int[] { 1049430252, 499770800 }, 766290865, 1143295911);
					}
					if (sortGuard < -213400550 && filler != null)
					{
						sortIntArray(new int[] { 933865638, 1516102770 });
					}
					if (tableGuard < -1651900098)
					{
						sortTable(new int[] { 1661286951, 208676003 });
					}
				}
				else if (!digitMode)
				{
					// Wrapping text: drawn character by character, "\n" escapes break the line.
					if (textParts != null)
					{
						for (int part = 0; part < textParts.length; part++)
						{
							canvas.setColor(partColors[part]);
							if (textParts[part] != null)
							{
								String current = null;
								for (int c = 0; c < textParts[part].length(); c++)
								{
									if (current == null)
									{
										current = textParts[part].substring(c, c + 1);
									}
									String next;
									if (c < textParts[part].length() - 1)
									{
										next = textParts[part].substring(c + 1, c + 2);
									}
									else
									{
										next = null;
									}
									// The two-character escape of a backslash and n starts a new
									// line, which is how setText encodes real newlines inside
									// tagged text.
									if (current.equals("\\") && "n".equals(next))
									{
										y += typeface.getHeight();
										x = this.clientBounds.x;
										c++;
										current = null;
									}
									else
									{
										int charWidth = typeface.measure(current);
										x += charWidth;
										// When the pen passes the right edge of the client area,
										// the character moves to the start of the next line and is
										// drawn there.
										if (x > this.clientBounds.getRight())
										{
											y += typeface.getHeight();
											x = this.clientBounds.x + charWidth;
										}
										canvas.drawString(current, x - charWidth, y, charWidth, 0);
										current = next;
									}
								}
							}
						}
					}
					else
					{
						// Untagged wrapped text is drawn four times offset by one pixel in
						// foreBorderColor to form an outline, then once in foreColor on top.
						canvas.setColor(foreBorderColor);
						canvas.drawText(this.text, x - 1, y, this.clientBounds.width, this.clientBounds.height, this.textAlign);
						canvas.drawText(this.text, x + 1, y, this.clientBounds.width, this.clientBounds.height, this.textAlign);
						canvas.drawText(this.text, x, y - 1, this.clientBounds.width, this.clientBounds.height, this.textAlign);
						canvas.drawText(this.text, x, y + 1, this.clientBounds.width, this.clientBounds.height, this.textAlign);
						canvas.setColor(foreColor);
						canvas.drawText(this.text, x, y, this.clientBounds.width, this.clientBounds.height, this.textAlign);
					}
					return;
				}
				textAnchor = 0;
			}
			if (!digitMode)
			{
				if (textParts != null)
				{
					// Tagged text is drawn as consecutive segments, each in its own color, with x
					// moving on by each segment's measured width.
					int plainWidth = typeface.measure(plainText);
					for (int part = 0; part < textParts.length; part++)
					{
						canvas.setColor(partColors[part]);
						canvas.drawString(textParts[part], x, y, plainWidth, textAnchor);
						x += typeface.measure(textParts[part]);
					}
				}
				else
				{
					int textWidth = typeface.measure(this.text);
					Bounds bounds = this.clientBounds;
					int overflow = textWidth - bounds.width;
					float speed = scrollSpeed;
					// The marquee runs only when a speed is set and the text is wider than the
					// client area; otherwise the text is drawn in place.
					if (speed != 0.0F && overflow > 0)
					{
						float scrollX = this.scrollX;
						// The first paint only records the start position and draws nothing in
						// that frame.
						if (scrollX == Float.MIN_VALUE)
						{
							this.scrollX = bounds.x;
						}
						else
						{
							// Marquee: scroll back and forth, pausing at each end.
							short pause = this.scrollPause;
							short count;
							// While pausing, the counter goes from 0 to scrollPause - 1 and then
							// goes back to -1, which resumes scrolling.
							if (pause > 0 && (count = scrollPauseCount) > -1)
							{
								if (count < pause - 1)
								{
									scrollPauseCount = (short) (count + 1);
								}
								else
								{
									scrollPauseCount = -1;
								}
							}
							else if (speed > 0.0F)
							{
								// Positive speed moves the text left until it is shifted by the
								// overflow, then pauses and reverses: client x 0, overflow 50 and
								// speed 2 step through 0, -2 to -50.
								if (bounds.x - scrollX < overflow)
								{
									this.scrollX = scrollX - speed;
								}
								else
								{
									scrollPauseCount = 0;
									scrollSpeed = -speed;
								}
							}
							else if (bounds.x - scrollX > 0.0F)
							{
								this.scrollX = scrollX - speed;
							}
							else
							{
								scrollPauseCount = 0;
								scrollSpeed = -speed;
							}
							short align = this.textAlign;
							// Each alignment row is mapped to its left-side anchor, because x now
							// comes from scrollX.
							if (align == 1 || align == 2 || align == 4)
							{
								textAnchor = 20;
							}
							else if (align == 16 || align == 32 || align == 64)
							{
								textAnchor = 6;
							}
							else if (align == 256 || align == 512 || align == 1024)
							{
								textAnchor = 36;
							}
							else
							{
								if (mixGuard < -1105327058 && mixedArray == null)
								{
									mixGuard = (mixedArray = mixIntArray("nFeKAkIU0GptoHtePl",
											new int[] { 141666802, 18015802, 404684318, 1905018283, 1255348363 })).length
											+ sentinel.toString().length();
								}
								if (quickSortGuard < -1123052596)
								{
									quickSort(new int[] { 1504656385, 2028334053, 2090034921, 1808867712 },
											1808651607, 1803701280);
								}
								if (sortGuard < -406692711 && filler != null)
								{
									sortIntArray(new int[] { 997757331 });
								}
								if (tableGuard < -211275395)
								{
									sortTable(new int[] { 1535339576, 34190450, 827084349, 1101189108, 115286052,
											1805376749, 1924060440, 652800642 });
								}
								if (mixTableGuard < -878059901 && mixedTable == null)
								{
									int[] table = mixedTable = mixTable(new int[] { 1114593029, 1151840744, 1882032480,
											2121631191, 865354245, 517370470 });
									mixTableGuard += table.length + build.toString().length();
								}
							}
							canvas.drawOutlinedString(this.text, (int) this.scrollX, y, textWidth, textAnchor, foreBorderColor, foreColor);
						}
					}
					else
					{
						canvas.drawOutlinedString(this.text, x, y, textWidth, textAnchor, foreBorderColor, foreColor);
					}
				}
			}
			else
			{
				// Digit mode draws through the bitmap renderer with the control's scale.
				digitText.drawText(canvas, x, y, textAnchor, false, scaleX, scaleY);
			}
		}
	}

	public void addTouchDownListener(TouchListener listener)
	{
		getDispatcher().add(touchDownTag, listener);
	}

	public void addTouchUpListener(TouchListener listener)
	{
		getDispatcher().add(touchUpTag, listener);
	}

	public float getScaleY()
	{
		return scaleY;
	}

	public void removeLifecycleListener(LifecycleListener listener)
	{
		getDispatcher().remove(lifecycleTag, listener);
	}

	protected void drawUIAction(Canvas canvas, Effect effect, Animation action, int x, int y, boolean flip,
			float scaleX, float scaleY, boolean keepClip)
	{
		// An action without frames draws nothing and fires no triggers.
		if (action.getFrames() != null)
		{
			effect.prepare(action, null);
			checkFrameTriggers(effect, action);
			int clipHeight;
			int viewportX;
			int viewportY;
			int clipX;
			int clipY;
			int clipWidth;
			int viewportHeight;
			int viewportWidth;
			// Unless keepClip is set, clip and viewport are saved, the viewport is widened to the
			// whole virtual canvas so the action can draw outside the control, and both are
			// restored after drawing.
			if (!keepClip)
			{
				clipX = canvas.getClipX();
				clipY = canvas.getClipY();
				clipWidth = canvas.getClipWidth();
				clipHeight = canvas.getClipHeight();
				viewportX = canvas.getViewportX();
				viewportY = canvas.getViewportY();
				viewportWidth = canvas.getViewportWidth();
				viewportHeight = canvas.getViewportHeight();
				canvas.setViewport(0, 0, canvas.getVirtualWidth(), canvas.getVirtualHeight());
				canvas.flush();
			}
			else
			{
				// With keepClip nothing is saved or restored, so the action is clipped to the
				// current area.
				viewportHeight = 0;
				viewportWidth = 0;
				clipX = 0;
				clipY = 0;
				clipWidth = 0;
				clipHeight = 0;
				viewportX = 0;
				viewportY = 0;
			}
			effect.draw(canvas, action, x, y, flip, scaleX, scaleY);
			if (!keepClip)
			{
				canvas.setClip(clipX, clipY, clipWidth, clipHeight);
				canvas.flush();
				canvas.setViewport(viewportX, viewportY, viewportWidth, viewportHeight);
			}
		}
	}

	public void addDisabledTouchMoveListener(TouchListener listener)
	{
		getDispatcher().add(disabledTouchMoveTag, listener);
	}

	public void removeExtensionListener(ExtensionListener listener)
	{
		getDispatcher().remove(extensionTag, listener);
	}

	protected void drawActionGroup(Canvas canvas, Effect effect, AnimationEntry group, int x, int y, boolean flip,
			float scaleX, float scaleY, boolean keepClip)
	{
		// Same save, widen and restore of clip and viewport as drawUIAction, but the whole group
		// is drawn at the effect's current speed.
		effect.prepareGroup(group, false);
		int clipY;
		int clipWidth;
		int clipHeight;
		int viewportX;
		int clipX;
		int viewportHeight;
		int viewportWidth;
		int viewportY;
		if (!keepClip)
		{
			clipX = canvas.getClipX();
			clipY = canvas.getClipY();
			clipWidth = canvas.getClipWidth();
			clipHeight = canvas.getClipHeight();
			viewportX = canvas.getViewportX();
			viewportY = canvas.getViewportY();
			viewportWidth = canvas.getViewportWidth();
			viewportHeight = canvas.getViewportHeight();
			canvas.setViewport(0, 0, canvas.getVirtualWidth(), canvas.getVirtualHeight());
			canvas.flush();
		}
		else
		{
			viewportHeight = 0;
			viewportWidth = 0;
			viewportY = 0;
			clipX = 0;
			clipY = 0;
			clipWidth = 0;
			clipHeight = 0;
			viewportX = 0;
		}
		effect.drawGroup(canvas, group, x, y, flip, scaleX, scaleY, effect.getSpeed(), (byte) -1);
		if (!keepClip)
		{
			canvas.setClip(clipX, clipY, clipWidth, clipHeight);
			canvas.flush();
			canvas.setViewport(viewportX, viewportY, viewportWidth, viewportHeight);
		}
	}

	public int getTopTo(UiControl ancestor)
	{
		// Vertical version of getLeftTo: adds ancestor tops below the given ancestor.
		int top = this.top;
		for (UiControl current = this.parent; current != null && current != ancestor; current = current.parent)
		{
			top += current.top;
		}
		return top;
	}

	public void removeSecondExtensionListener(ExtensionListener listener)
	{
		getDispatcher().remove(secondExtensionTag, listener);
	}

	public void addForeAlphaStep(int startAlpha, int endAlpha, int steps, boolean recursive, Callback callback)
	{
		addFadeStep((byte) 1, startAlpha, endAlpha, steps, recursive, callback);
	}

	public void addActionEffect(Animation action, short type, ActionEffect effect)
	{
		// A null effect is ignored. The effect is listed only once but attached on every call, so
		// it can be attached to several actions.
		if (effect != null)
		{
			if (effectList == null)
			{
				effectList = new ArrayList<>();
			}
			if (!effectList.contains(effect))
			{
				effectList.add(effect);
			}
			effect.attach(action, type);
		}
	}

	public float getActionSetSpeed(ActionSet actionSet, int index)
	{
		// Returns -1 when no entry was added for that action.
		Object key = actionSet.getActionGroup().getAction(index);
		Effect effect = actionEffects.get(key);
		if (effect != null)
		{
			return effect.getSpeed();
		}
		return -1.0F;
	}

	public void stopMove()
	{
		// Drops the move handler and path and unregisters every moveFinishedTag listener, so no
		// finish event fires for a stopped move.
		AbstractSortHelper handler = moveHandler;
		if (handler != null)
		{
			removePaintHandler(handler);
			moveHandler = null;
		}
		clearMovePath();
		getDispatcher().removeAll(moveFinishedTag);
	}

	public String getUITextHandlerDigitFormat()
	{
		return digitFormat;
	}

	public void removeCustomListener(Callback listener)
	{
		getDispatcher().remove(customTag, listener);
	}

	public void saveClientRectangle()
	{
		// Stores the current client rectangle as the unscaled one; call it after
		// setClientRectangle, or scaling and reset bring back the older rectangle.
		Bounds saved = this.savedClientBounds;
		Bounds client = this.clientBounds;
		saved.x = client.x;
		saved.y = client.y;
		saved.width = client.width;
		saved.height = client.height;
	}

	public void removeLocationListener(Callback listener)
	{
		getDispatcher().remove(locationChangedTag, listener);
	}

	public void addEnabledListener(Callback listener)
	{
		getDispatcher().add(enabledChangedTag, listener);
	}

	public boolean isFlipX()
	{
		return flipX;
	}

	public void removeStateListener(Callback listener)
	{
		getDispatcher().remove(stateTag, listener);
	}

	public boolean isSwitchedOn()
	{
		return switchedOn;
	}

	public void removeTouchDownListener(TouchListener listener)
	{
		getDispatcher().remove(touchDownTag, listener);
	}

	public void addStateListener(Callback listener)
	{
		getDispatcher().add(stateTag, listener);
	}

	public void removeAllControls()
	{
		// Goes from back to front, so indices stay valid while items are removed; each removed
		// control is disposed only when this control releases.
		for (int i = controls.size() - 1; i >= 0; i--)
		{
			removeControl(controls.get(i));
		}
	}

	public void removeBasePaintEvent()
	{
		// Afterward background and text are no longer painted, unless a subclass paints them
		// itself.
		removePaintHandler(basePaintHandler);
	}

	public void removeControl(UiControl control)
	{
		detachControl(control, false);
	}

	public void removeFilledRectangle(int x, int y, int width, int height, long color)
	{
		removeShapeLine(2, x, y, width, height, 0, (int) color);
	}

	public void removeLine(int x1, int y1, int x2, int y2, int lineWidth, long color)
	{
		removeShapeLine(0, x1, y1, x2, y2, lineWidth, (int) color);
	}

	public void removeUIAction(Animation action)
	{
		removeUIActionByKey(action);
	}

	public void removeUIPainter(Font painter)
	{
		AbstractSortHelper handler = painterHandlers.get(painter);
		if (handler != null)
		{
			painterHandlers.remove(painter);
			removePaintHandler(handler);
		}
		Effect effect = painterEffects.get(painter);
		if (effect != null)
		{
			effect.dispose();
			painterEffects.remove(painter);
		}
	}

	public void replaceUIActionMLG(Animation action, int first, int second)
	{
		// Only an action added through addUIAction has an effect to change; otherwise nothing
		// happens.
		Effect effect = actionEffects.get(action);
		if (effect != null)
		{
			effect.replace(action, first, second);
		}
	}

	public void resetAsc()
	{
		// Resets every painter and action effect of this control only, not of its children.
		for (Map.Entry<Font, Effect> entry : painterEffects.entrySet())
		{
			entry.getValue().reset();
		}
		for (Map.Entry<Object, Effect> entry : actionEffects.entrySet())
		{
			entry.getValue().reset();
		}
	}

	public void removeTouchMoveListener(TouchListener listener)
	{
		getDispatcher().remove(touchMoveTag, listener);
	}

	public void addActionScaleStep(int percentX, int percentY, int fromX, int fromY, int steps, Callback callback,
			boolean recursive)
	{
		if (actionScaleSteps == null)
		{
			actionScaleSteps = new ArrayList<>();
		}
		ScaleStep step = new ScaleStep(percentX, percentY, fromX, fromY, steps, callback, recursive);
		// When the queue is empty the start scale is applied at once, including to children when
		// recursive is set.
		if (actionScaleSteps.size() == 0)
		{
			setActionScale(percentX, percentY, recursive);
		}
		actionScaleSteps.add(step);
	}

	public void setActionScale(float percentX, float percentY, boolean recursive)
	{
		// Only drawn actions and painters use these factors; the control's size and position stay
		// as they are.
		actionScaleX = percentX / 100.0F;
		actionScaleY = percentY / 100.0F;
		if (recursive)
		{
			List<UiControl> list = controls;
			if (list != null)
			{
				for (UiControl child : list)
				{
					child.setActionScale(percentX, percentY, recursive);
				}
			}
		}
	}

	public void setAlpha(int alpha, boolean recursive)
	{
		// With recursive set every descendant gets the same alpha; paintTree puts it on the canvas
		// for each control's own painting.
		this.alpha = alpha;
		if (recursive)
		{
			List<UiControl> list = controls;
			if (list != null)
			{
				for (UiControl child : list)
				{
					child.setAlpha(alpha, true);
				}
			}
		}
	}

	public void setAnchor(int anchor)
	{
		this.anchor = anchor;
	}

	public void setBackColor(long color)
	{
		// The long argument is compared with the int field widened with its sign, so a color
		// passed as a positive long such as 0xFFFFFFFFL never equals a stored -1 and always counts
		// as a change.
		if (color != backColor)
		{
			backColor = (int) color;
			refresh();
			onBackColorChanged(CacheHelper.EMPTY);
		}
	}

	public void setBorderColor(long color)
	{
		// Unlike the other color setters this always repaints and fires no event.
		borderColor = (int) color;
		refresh();
	}

	public void setChecked(boolean checked)
	{
		this.checked = checked;
	}

	public void setClientRectangle(int x, int y, int width, int height)
	{
		// Changes only the live rectangle; call saveClientRectangle if scaling and reset should
		// keep it.
		Bounds client = this.clientBounds;
		client.x = x;
		client.y = y;
		client.width = width;
		client.height = height;
	}

	public void setDigitalText(int value, short fontIndex)
	{
		// The digit renderer is created on first use and reset on each call; digit mode stays on
		// until the plain setText turns it off.
		if (digitText == null)
		{
			digitText = new BitmapTextRenderer();
		}
		text = String.valueOf(value);
		digitMode = true;
		digitText.resetIndices();
		digitText.reset();
		digitText.setNumericValue(value, fontIndex);
		refresh();
		onTextChanged(CacheHelper.EMPTY);
	}

	public void setEnabled(boolean enabled)
	{
		if (enabled != this.enabled)
		{
			this.enabled = enabled;
			refresh();
			onEnabledChanged(CacheHelper.EMPTY);
		}
	}

	public void setFlipX(boolean flipX)
	{
		this.flipX = flipX;
	}

	public void setFontSize(byte fontSize)
	{
		this.fontSize = fontSize;
	}

	public void setFontType(byte fontType)
	{
		this.fontType = fontType;
	}

	public void setForeBorderColor(long color)
	{
		if (color != foreBorderColor)
		{
			foreBorderColor = (int) color;
			refresh();
			onForeColorChanged(CacheHelper.EMPTY);
		}
	}

	public void setForeColor(long color)
	{
		if (color != foreColor)
		{
			foreColor = (int) color;
			refresh();
			onForeColorChanged(CacheHelper.EMPTY);
		}
	}

	public void setHeight(int height)
	{
		// Clearing the base first makes the new height the unscaled base.
		baseHeight = -1;
		applyHeight(height);
	}

	public void setLayer(short layer)
	{
		this.layer = layer;
	}

	public void setLeft(int left)
	{
		baseLeft = -1;
		applyLeft(left);
	}

	public void setPaint(boolean paint)
	{
		paintEnabled = paint;
	}

	public void setParent(UiControl parent)
	{
		// Margins are measured against the new parent's current size; setting the same parent
		// again does nothing.
		if (parent != this.parent)
		{
			this.parent = parent;
			if (parent != null)
			{
				rightMargin = parent.width - left - width;
				bottomMargin = parent.height - top - height;
			}
			onParentChanged(CacheHelper.EMPTY);
		}
	}

	public void setResponseClientRectangle(boolean responseClientRectangle)
	{
		this.responseClientRectangle = responseClientRectangle;
	}

	public void setScale(int percentX, int percentY)
	{
		// Unlike applyScale this restores only base values already recorded and keeps current
		// values for the rest: with base width 200 at 50 percent, width becomes 100.
		float sx = scaleX = percentX / 100.0F;
		float sy = scaleY = percentY / 100.0F;
		int baseWidth = this.baseWidth;
		int scaledWidth = (int) ((baseWidth != -1 ? baseWidth : width) * sx);
		int baseHeight = this.baseHeight;
		int scaledHeight = (int) ((baseHeight != -1 ? baseHeight : height) * sy);
		int baseLeft = this.baseLeft;
		if (baseLeft != -1)
		{
			left = baseLeft;
		}
		int baseTop = this.baseTop;
		if (baseTop != -1)
		{
			top = baseTop;
		}
		if (baseWidth != -1)
		{
			width = baseWidth;
		}
		if (baseHeight != -1)
		{
			height = baseHeight;
		}
		UiControl parent = this.parent;
		if (parent != null)
		{
			rightMargin = parent.width - left - width;
			bottomMargin = parent.height - top - height;
		}
		// The margins were recomputed from the restored geometry just before, so the child layout
		// during resizing uses unscaled gaps.
		resizeScaled(centerScale, scaledWidth, scaledHeight);
		List<UiControl> list = controls;
		if (list != null)
		{
			for (UiControl child : list)
			{
				child.centerScale = false;
				child.setScale(percentX, percentY);
			}
		}
		centerScale = true;
	}

	public void setShader(int shader)
	{
		this.shader = shader;
	}

	public void setTag(Object tag)
	{
		this.tag = tag;
	}

	/**
	 * Colored text uses the form <color=RRGGBB>text</color>. Example: "<color=ff0000>Hi</color>"
	 * gives parts ["Hi"] and colors [0xffff0000] (opaque). Every "<color=" needs a closing "</color>", so
	 * that tags and parts stay the same count.
	 */
	public void setText(String text)
	{
		// Any earlier digit mode is turned off; the earlier text is kept so that escape handling
		// can tell whether the text changed.
		digitMode = false;
		String previous = this.text;
		if (text != null)
		{
			int colorCount = countOccurrences(text, "<color=");
			clearTextParts();
			if (colorCount > 0)
			{
				String source;
				// Real newlines become the two-character escape so the wrapping painter can find
				// them; plainText turns them back for measuring.
				if (text.contains("\n"))
				{
					source = text.replace("\n", "\\n");
				}
				else
				{
					source = text;
				}
				StringBuffer buffer = new StringBuffer();
				textParts = new String[colorCount];
				partColors = new int[colorCount];
				// Each part is written as <color=RRGGBB>text</color> with a hexadecimal color.
				Matcher colorMatcher = Pattern.compile("<color=([^>]*)").matcher(source);
				int i = 0;
				while (colorMatcher.find())
				{
					// The characters after "<color=" up to the next ">" are read as hexadecimal
					// and made opaque; a value that is not hex makes Long.parseLong throw a
					// NumberFormatException.
					partColors[i] = 0xFF000000 | (int) Long.parseLong(colorMatcher.group(1), 16);
					i++;
				}
				// The lazy pattern pairs each tag with the text up to the first closing tag after
				// it, so text outside tags is not kept in the parts.
				Matcher partMatcher = Pattern.compile("<color=.*?>(.*?)</color>").matcher(source);
				int j = 0;
				while (partMatcher.find())
				{
					textParts[j] = partMatcher.group(1);
					buffer.append(textParts[j]);
					j++;
				}
				if ((this.plainText = buffer.toString()).contains("\\n"))
				{
					this.plainText = this.plainText.replace("\\n", "\n");
				}
				buffer.delete(0, buffer.length());
			}
			else
			{
				// Untagged text turns the escape into real newlines only when it differs from the
				// earlier text.
				if (!text.equals(previous) && text.contains("\\n"))
				{
					text = text.replace("\\n", "\n");
				}
				this.plainText = text;
			}
		}
		this.text = text;
		// A new text restarts the marquee from its start position with no pause pending.
		scrollX = Float.MIN_VALUE;
		scrollPauseCount = -1;
		refresh();
		onTextChanged(CacheHelper.EMPTY);
	}

	public void setTextAlign(short textAlign)
	{
		this.textAlign = textAlign;
	}

	public void setTop(int top)
	{
		baseTop = -1;
		applyTop(top);
	}

	public void setUIPainterAction(Font painter, short actionType)
	{
		Effect effect = painterEffects.get(painter);
		if (effect != null)
		{
			effect.reset();
			effect.setActionType(actionType);
		}
	}

	public void setUITextHandlerDigitFormat(String digitFormat)
	{
		this.digitFormat = digitFormat;
	}

	public void setVisible(boolean visible)
	{
		if (visible != this.visible)
		{
			this.visible = visible;
			refresh();
			onVisibleChanged(CacheHelper.EMPTY);
		}
	}

	public void setWidth(int width)
	{
		baseWidth = -1;
		applyWidth(width);
	}

	protected boolean handleTouchDown(MouseEventInfo info, int pointer, Hashtable<Integer, UiControl> touched)
	{
		// On entry, info is in this control's local coordinates; children get the first chance.
		boolean handled = dispatchTouchDown(info, pointer, touched);
		if (handled)
		{
			return true;
		}
		// Converted back to the parent's coordinates for hitTest: local 5,5 with left 30 and top
		// 40 becomes 35,45.
		int x = info.getX() + left;
		int y = info.getY() + top;
		if (!handled && acceptsPointer(pointer) && hitTest(x, y))
		{
			onTouchDown(info);
			touchX = info.getX();
			int downY = touchY = info.getY();
			touchInfo.setXY(touchX, downY);
			// The hit is recorded for this pointer, so moves and the release go straight to this
			// control.
			touched.put(pointer, this);
			return true;
		}
		// On a miss, info is left in the parent's coordinates so that the caller's next sibling
		// test works.
		info.setXY(x, y);
		return false;
	}

	public void removeTouchUpListener(TouchListener listener)
	{
		getDispatcher().remove(touchUpTag, listener);
	}

	@Override
	public String toString()
	{
		return getName();
	}

	protected boolean dispatchTouchDown(MouseEventInfo info, int pointer, Hashtable<Integer, UiControl> touched)
	{
		List<UiControl> list = controls;
		// Children are tried from last to first, so the last-added child, painted on top, gets the
		// first chance; an invisible control passes nothing to its children.
		if (list != null && list.size() > 0 && visible)
		{
			for (int i = controls.size() - 1; i >= 0; i--)
			{
				UiControl child = controls.get(i);
				if (child.visible && child.hitTest(info.getX(), info.getY()))
				{
					// Coordinates are made local to the child before it handles them.
					info.setXY(info.getX() - child.left, info.getY() - child.top);
					if (child.handleTouchDown(info, pointer, touched))
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	public void removePositionListener(Callback listener)
	{
		getDispatcher().remove(positionChangedTag, listener);
	}

	protected boolean handleTouchMove(MouseEventInfo info, int pointer, int offsetX, int offsetY, int deltaX, int deltaY,
			Hashtable<Integer, UiControl> touched)
	{
		UiControl control = touched.get(pointer);
		if (control != null && control.created)
		{
			// The move position is the touch-down position plus the offset, with the move delta
			// attached.
			control.touchInfo.setAll(control.touchX + offsetX, control.touchY + offsetY, deltaX, deltaY, 2);
			// In release mode 2 a move that leaves the client area fires touch-up and ends the
			// touch; otherwise a normal move event fires.
			if (control.releaseMode == 2)
			{
				Bounds bounds = control.getBoundsToForm();
				int x = bounds.x;
				Bounds client = control.clientBounds;
				bounds.x = x - client.x;
				bounds.y -= client.y;
				bounds.width = client.width;
				bounds.height = client.height;
				control.touchInfo.setPosition(info.getX(), info.getY(), 1);
				if (!bounds.contains(control.touchInfo.getX(), control.touchInfo.getY()))
				{
					control.onTouchUp(control.touchInfo);
					control.onTouchReleased();
				}
			}
			else
			{
				control.onTouchMove(control.touchInfo);
			}
			return true;
		}
		return false;
	}

	public void removePaintHandler(AbstractSortHelper handler)
	{
		getDispatcher().remove(paintTag, handler);
	}

	protected void paintBase(ClipRegion region)
	{
		Canvas canvas = region.getGraphics();
		paintBackground(canvas);
		paintText(canvas);
	}

	protected boolean handleTouchUp(MouseEventInfo info, int pointer, Hashtable<Integer, UiControl> touched)
	{
		UiControl control = touched.get(pointer);
		// The pointer's entry is removed first, so it is gone even when no event fires.
		touched.remove(Integer.valueOf(pointer));
		boolean handled = false;
		if (control != null)
		{
			MouseEventInfo up = control.touchInfo;
			if (up == null)
			{
				up = new MouseEventInfo();
			}
			Bounds bounds = control.getBoundsToForm();
			up.setInClient(false);
			// Position relative to the control's rectangle in form coordinates.
			up.setPosition(info.getX() - bounds.x, info.getY() - bounds.y, 1);
			byte mode = control.releaseMode;
			release:
			{
				if (mode != 0)
				{
					if (mode == 1)
					{
						up.setInClient(bounds.contains(info.getX(), info.getY()));
						control.onTouchUp(up);
						control.onTouchReleased();
						break release;
					}
					if (mode != 2)
					{
						if (mixGuard < -332550144 && mixedArray == null)
						{
							mixGuard = (mixedArray = mixIntArray("pOBsPbomdfop", new int[] { 1272481573, 1109410059, 1422716029 })).length
									+ sentinel.toString().length();
						}
						if (quickSortGuard < -495538730)
						{
							quickSort(new int[] { 1071136608 }, 1450011556, 1433016276);
						}
						if (sortGuard < -286579667 && filler != null)
						{
							sortIntArray(new int[] { 2050213397, 746791216, 2128441490, 602547721, 925641379 });
						}
						return handled;
					}
				}
				// With responseClientRectangle set, the release must land inside the client
				// rectangle rather than the full bounds.
				if (control.responseClientRectangle)
				{
					int x = bounds.x;
					Bounds client = control.clientBounds;
					bounds.x = x - client.x;
					bounds.y -= client.y;
					bounds.width = client.width;
					bounds.height = client.height;
				}
				if (bounds.contains(info.getX(), info.getY()))
				{
					up.setInClient(true);
					control.onTouchUp(up);
				}
				// The released hook always runs in modes 0 and 2, even when the finger was lifted
				// outside and no touch-up fired.
				control.onTouchReleased();
			}
			handled = true;
		}
		return handled;
	}

	public void removeParentChangedListener(Callback listener)
	{
		getDispatcher().remove(parentChangedTag, listener);
	}

	public void addSecondExtensionListener(ExtensionListener listener)
	{
		getDispatcher().add(secondExtensionTag, listener);
	}

	protected void onActionCycle(CacheHelper event)
	{
		fire(actionCycleTag, event);
	}

	public void stopTween()
	{
		AbstractSortHelper handler = this.tweenHandler;
		if (handler != null)
		{
			removePaintHandler(handler);
			this.tweenHandler = null;
		}
		getDispatcher().removeAll(tweenFinishedTag);
	}

	protected void onActionByKey(CacheHelper event)
	{
		fire(addUIActionByKeyTag, event);
	}

	public void removeAuxiliaryListener(Callback listener)
	{
		getDispatcher().remove(auxiliaryTag, listener);
	}

	protected void onBackColorChanged(CacheHelper event)
	{
		fire(backColorChangedTag, event);
	}

	public void removePrePaintListener(PrePaintListener listener)
	{
		getDispatcher().remove(prePaintTag, listener);
	}

	public void addUIAction(Animation action, int x, int y, int scalePercentX, int scalePercentY)
	{
		addUIAction(action, x, y, scalePercentX, scalePercentY, true, false);
	}

	public void addUIPainter(final ActionPainter painter, final int x, final int y, final int scalePercentX,
			final int scalePercentY, final boolean flip)
	{
		// One handler per painter; the painter returns the action it drew, which frame triggers
		// are then checked against.
		if (painterHandlers.get(painter) == null)
		{
			final Effect effect = new Effect(painter.getTemplate());
			painterEffects.put(painter, effect);
			AbstractSortHelper handler = new AbstractSortHelper()
			{
				@Override
				public void onPaint(Object source, ClipRegion region)
				{
					int drawX = x;
					int drawY = y;
					float finalScaleX = scalePercentX * UiControl.this.scaleX * UiControl.this.actionScaleX / 100.0F;
					float finalScaleY = scalePercentY * UiControl.this.scaleY * UiControl.this.actionScaleY / 100.0F;
					if (UiControl.this.scaleX != 1.0F && UiControl.this.scaleY != 1.0F)
					{
						drawX = (int) (drawX * UiControl.this.scaleX);
						drawY = (int) (drawY * UiControl.this.scaleY);
					}
					Animation action = painter.paint(region.getGraphics(), effect, drawX, drawY, finalScaleX, finalScaleY, flip);
					if (action != null)
					{
						UiControl.this.checkFrameTriggers(effect, action);
					}
				}
			};
			painterHandlers.put(painter, handler);
			addPaintHandler(handler);
		}
	}

	public void clearActionScales(boolean all)
	{
		clearActionScaleStepsFrom(!all ? 1 : 0);
	}

	public void clearScales(boolean all)
	{
		clearScaleStepsFrom(!all ? 1 : 0);
	}

	public void removeControl(int index)
	{
		removeControl(controls.get(index));
	}

	public void setShader(int shader, boolean recursive)
	{
		setShader(shader);
		if (recursive && isContainer())
		{
			for (UiControl child : controls)
			{
				child.setShader(shader, recursive);
			}
		}
	}

	public void setTag(Object tag, boolean recursive)
	{
		setTag(tag);
		if (recursive && isContainer())
		{
			for (UiControl child : controls)
			{
				child.setTag(tag, recursive);
			}
		}
	}

	public void addUIAction(Animation action, int x, int y, int scalePercentX, int scalePercentY, boolean flip)
	{
		addUIAction(action, x, y, scalePercentX, scalePercentY, true, flip);
	}

	public void addUIAction(Animation action, int x, int y, boolean keepClip)
	{
		addUIAction(action, x, y, 100, 100, keepClip, false);
	}

	public void addUIAction(final Animation action, final int x, final int y, final int scalePercentX,
			final int scalePercentY, final boolean keepClip, final boolean flip)
	{
		// Adds one entry per Animation; later calls with the same action are ignored until it is
		// removed.
		if (actionHandlers.get(action) == null)
		{
			final Effect effect = new Effect(action.getBank());
			actionEffects.put(action, effect);
			AbstractSortHelper handler = new AbstractSortHelper()
			{
				@Override
				public void onPaint(Object source, ClipRegion region)
				{
					int drawX = x;
					int drawY = y;
					float finalScaleX = scalePercentX * UiControl.this.scaleX * UiControl.this.actionScaleX / 100.0F;
					float finalScaleY = scalePercentY * UiControl.this.scaleY * UiControl.this.actionScaleY / 100.0F;
					if (UiControl.this.scaleX != 1.0F && UiControl.this.scaleY != 1.0F)
					{
						drawX = (int) (drawX * UiControl.this.scaleX);
						drawY = (int) (drawY * UiControl.this.scaleY);
					}
					int repeatMode = effect.getRepeatMode();
					// In repeat mode 0, once the first counter reaches 1 the action is drawn at
					// the unscaled x and y without drawUIAction's clip and viewport handling.
					if (repeatMode == 0)
					{
						if (effect.getCounters()[0] >= 1)
						{
							effect.setAction(action);
							UiControl.this.checkFrameTriggers(effect, action);
							effect.draw(region.getGraphics(), action, x, y,
									UiControl.this.flipX ? !flip : flip, finalScaleX, finalScaleY);
							return;
						}
					}
					else if (repeatMode > 0)
					{
						// Positive repeat mode counts down remaining per finished cycle; at zero
						// it draws the frame once more and removes the entry if auto-remove is
						// set.
						if (effect.isCycleDone())
						{
							int remaining = effect.remaining;
							if (remaining > 0)
							{
								effect.remaining = remaining - 1;
								if (effect.getCallback() != null)
								{
									UiControl.this.onActionCycle(CacheHelper.EMPTY);
								}
							}
						}
						if (effect.remaining == 0)
						{
							effect.setAction(action);
							UiControl.this.checkFrameTriggers(effect, action);
							effect.draw(region.getGraphics(), action, x, y,
									UiControl.this.flipX ? !flip : flip, finalScaleX, finalScaleY);
							if (effect.isAutoRemove())
							{
								UiControl.this.removeUIAction(action);
							}
							return;
						}
					}
					else if (repeatMode < 0 && effect.isCycleDone() && effect.getCallback() != null)
					{
						UiControl.this.onActionCycle(CacheHelper.EMPTY);
					}
					// Normal path: draw at the scaled position, with clip and viewport handled by
					// drawUIAction.
					UiControl.this.drawUIAction(region.getGraphics(), effect, action, drawX, drawY,
							UiControl.this.flipX ? !flip : flip, finalScaleX, finalScaleY, keepClip);
				}
			};
			actionHandlers.put(action, handler);
			addPaintHandler(handler);
		}
	}

	public void setEnabled(boolean enabled, boolean recursive)
	{
		setEnabled(enabled);
		if (recursive && isContainer())
		{
			for (UiControl child : controls)
			{
				child.setEnabled(enabled, recursive);
			}
		}
	}

	public void addUIPainter(Font painter, int x, int y)
	{
		addUIPainter(painter, x, y, 100, 100);
	}

	public void addUIPainter(final Font painter, final int x, final int y, final int scalePercentX,
			final int scalePercentY)
	{
		if (painterHandlers.get(painter) == null)
		{
			// Same as the ActionPainter version, without a flip option.
			final Effect effect = new Effect(painter.getTemplate());
			painterEffects.put(painter, effect);
			AbstractSortHelper handler = new AbstractSortHelper()
			{
				@Override
				public void onPaint(Object source, ClipRegion region)
				{
					int drawX = x;
					int drawY = y;
					float finalScaleX = scalePercentX * UiControl.this.scaleX * UiControl.this.actionScaleX / 100.0F;
					float finalScaleY = scalePercentY * UiControl.this.scaleY * UiControl.this.actionScaleY / 100.0F;
					if (UiControl.this.scaleX != 1.0F && UiControl.this.scaleY != 1.0F)
					{
						drawX = (int) (drawX * UiControl.this.scaleX);
						drawY = (int) (drawY * UiControl.this.scaleY);
					}
					Animation action = painter.paint(region.getGraphics(), effect, drawX, drawY, finalScaleX, finalScaleY);
					if (action != null)
					{
						UiControl.this.checkFrameTriggers(effect, action);
					}
				}
			};
			painterHandlers.put(painter, handler);
			addPaintHandler(handler);
		}
	}

	public void setText(String text, short fontIndex)
	{
		// Text drawn through the bitmap renderer with the given font index; color tags and escapes
		// are not processed.
		if (digitText == null)
		{
			digitText = new BitmapTextRenderer();
		}
		this.text = text;
		digitMode = true;
		digitText.resetIndices();
		digitText.reset();
		digitText.setText(text, fontIndex);
		refresh();
		onTextChanged(CacheHelper.EMPTY);
	}

	protected UiControl(int left, int top, int width, int height)
	{
		// Fields are set directly, so no events fire and base values stay at -1 until the first
		// apply* call records them.
		this();
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	public abstract void update(ClipRegion region);

	@Override
	public abstract Object clone();

	public boolean isContainer()
	{
		// Controls are containers by default; a subclass returning false gets no child list, and
		// its addControl places controls next to it in its parent.
		return true;
	}

	/**
	 * Repaint hook called after visual changes; does nothing here.
	 */
	public void refresh()
	{
	}

	/**
	 * Hook called after touch-up handling ends a touch; does nothing here.
	 */
	protected void onTouchReleased()
	{
	}

	/**
	 * Paints this control's own content, without its children, onto a canvas already translated
	 * to the control.
	 */
	public void paintSelf(ClipRegion region)
	{
		paintClient(region);
	}
}
