/*
 * Runs a one-off UI action as a paint handler on a control. The public constructors fix the
 * drawing settings, for a single action (index and frame then 0) or for a group. start builds the
 * Effect, over the action's bank or template-less and set to the group, index and frame, sets its
 * repeat and registers the runner. Each paint checks for a finished cycle and counts it against
 * the repeat, then either takes the runner off and disposes the effect or draws the frame with
 * combined scale and flip.
 */
package app.codec;

import animation.AnimationEntry;
import app.animation.Animation;

/**
 * Plays one action, or one action of a group, on a control a number of times (a count of 0 or
 * less plays on), telling the cycle callback at each cycle, then takes itself off the control.
 */
public class ActionRunner extends AbstractSortHelper
{
	/**
	 * Exactly one of action and group is set; each public constructor passes null for the other,
	 * and start and onPaint branch on group being null.
	 */
	private final Animation action;
	private final AnimationEntry group;
	private final int index;
	private final int x;
	private final int y;
	private final int scalePercentX;
	private final int scalePercentY;
	private final int frame;
	private final int times;
	private final boolean flip;
	private final boolean keepClip;
	private final Callback callback;
	/**
	 * Set by start, which must run before the first paint reaches onPaint.
	 */
	private UiControl control;
	private Effect effect;

	public ActionRunner(Animation action, int x, int y, int scalePercentX, int scalePercentY, int times, boolean flip,
			boolean keepClip, Callback callback)
	{
		this(action, null, 0, x, y, scalePercentX, scalePercentY, 0, times, flip, keepClip, callback);
	}

	public ActionRunner(AnimationEntry group, int index, int x, int y, int scalePercentX, int scalePercentY, int frame,
			int times, boolean flip, boolean keepClip, Callback callback)
	{
		this(null, group, index, x, y, scalePercentX, scalePercentY, frame, times, flip, keepClip, callback);
	}

	private ActionRunner(Animation action, AnimationEntry group, int index, int x, int y, int scalePercentX,
			int scalePercentY, int frame, int times, boolean flip, boolean keepClip, Callback callback)
	{
		this.action = action;
		this.group = group;
		this.index = index;
		this.x = x;
		this.y = y;
		this.scalePercentX = scalePercentX;
		this.scalePercentY = scalePercentY;
		this.frame = frame;
		this.times = times;
		this.flip = flip;
		this.keepClip = keepClip;
		this.callback = callback;
	}

	public void start(UiControl control)
	{
		this.control = control;
		if (group == null)
		{
			effect = new Effect(action.getBank());
		}
		else
		{
			effect = new Effect(null);
			effect.setGroup(group);
			effect.setActionIndex(index, true);
			effect.setFrameIndex(frame);
		}
		// A count of 0 or less becomes -1, so the runner plays on; for example times 3 sets
		// remaining to 3.
		effect.setRepeat(times > 0 ? times : -1, true, callback);
		control.addPaintHandler(this);
	}

	@Override
	public void onPaint(Object source, ClipRegion region)
	{
		UiControl control = this.control;
		if (group == null ? effect.isCycleDone() : effect.isGroupCycleDone(false))
		{
			if (callback != null)
			{
				control.onActionCycle(CacheHelper.EMPTY);
			}
			// A negative remaining is never counted down, so such a runner stays; with 3, the
			// third finished cycle takes it off and skips that draw.
			if (effect.remaining > 0 && --effect.remaining == 0)
			{
				control.removePaintHandler(this);
				if (callback != null)
				{
					control.removeActionCycleListener(callback);
				}
				effect.dispose();
				return;
			}
		}
		// For example 150 percent with control scale 1.0 and action scale 2.0 gives 150 * 1.0 *
		// 2.0 / 100 = 3.0.
		float scaleX = scalePercentX * control.scaleX * control.actionScaleX / 100.0F;
		float scaleY = scalePercentY * control.scaleY * control.actionScaleY / 100.0F;
		// A control flipped on x inverts the runner's own flip setting.
		boolean flipped = control.isFlipX() ? !flip : flip;
		if (group == null)
		{
			control.drawUIAction(region.getGraphics(), effect, action, x, y, flipped, scaleX, scaleY, keepClip);
		}
		else
		{
			control.drawActionGroup(region.getGraphics(), effect, group, x, y, flipped, scaleX, scaleY, keepClip);
		}
	}
}
