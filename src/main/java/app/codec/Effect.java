package app.codec;

import animation.AnimationBank;
import animation.AnimationEntry;
import app.action.FrameSource;
import app.animation.Animation;
import app.animation.AnimationPlayer;
import app.animation.EntryRecord;
import app.animation.StepListener;
import app.lifecycle.Disposable;
import app.render.Canvas2;

/**
 * The play state a control keeps for one UI action, action group or painter: an animation player
 * stepped at the effect's speed, the count of finished cycles, and the repeat setting (0 plays
 * once and holds the last frame, a positive value plays that many cycles, a negative one plays
 * on), with auto-remove and the callback told at each cycle.
 */
public class Effect implements FrameSource, Disposable
{
	/**
	 * Cycles still to play under a positive repeat.
	 */
	public int remaining;
	private AnimationBank template;
	private AnimationPlayer player;
	private final int[] counters = new int[1];
	private boolean cycleDone;
	private float pendingSteps;
	private float speed = 1.0F;
	private int repeatMode;
	private boolean autoRemove;
	private Callback callback;
	private Animation action;
	private int actionIndex;
	private short actionType;

	/**
	 * template is the store the frames come from; null when a group brings its own.
	 */
	public Effect(AnimationBank template)
	{
		this.template = template;
		player = new AnimationPlayer(template);
	}

	/**
	 * Plays the actions of the group; without a template the player takes the group's store.
	 */
	public void setGroup(AnimationEntry group)
	{
		Animation[] actions = group.getAnimations();
		if (template == null && actions != null)
		{
			for (Animation action : actions)
			{
				if (action != null && action.getBank() != null)
				{
					player.dispose();
					player = new AnimationPlayer(template = action.getBank());
					break;
				}
			}
		}
	}

	public void setActionIndex(int index, boolean restart)
	{
		actionIndex = index;
		if (restart)
		{
			reset();
		}
	}

	/**
	 * Switching to another action starts it from its first frame.
	 */
	public void setAction(Animation action)
	{
		if (this.action != action)
		{
			this.action = action;
			player.clear();
		}
	}

	/**
	 * The action a painter plays from its template.
	 */
	public void setActionType(short actionType)
	{
		this.actionType = actionType;
	}

	public short getActionType()
	{
		return actionType;
	}

	public void reset()
	{
		player.clear();
		counters[0] = 0;
		cycleDone = false;
		pendingSteps = 0.0F;
	}

	public void setRepeat(int repeat, boolean autoRemove, Callback callback)
	{
		repeatMode = repeat;
		remaining = repeat;
		this.autoRemove = autoRemove;
		this.callback = callback;
	}

	public int getRepeatMode()
	{
		return repeatMode;
	}

	public boolean isAutoRemove()
	{
		return autoRemove;
	}

	public Callback getCallback()
	{
		return callback;
	}

	/**
	 * Frames advanced per paint; 0.5 advances every second paint.
	 */
	public void setSpeed(float speed)
	{
		this.speed = speed;
	}

	public float getSpeed()
	{
		return speed;
	}

	/**
	 * [0] is the number of cycles played to the end since the last reset.
	 */
	public int[] getCounters()
	{
		return counters;
	}

	/**
	 * Whether the last prepare played the action to its end.
	 */
	public boolean isCycleDone()
	{
		return cycleDone;
	}

	public boolean isGroupCycleDone(boolean masked)
	{
		return cycleDone;
	}

	/**
	 * Advances the action by the frames that the speed gives for this paint.
	 */
	public void prepare(Animation action, StepListener listener)
	{
		cycleDone = false;
		for (pendingSteps += speed; pendingSteps >= 1.0F; pendingSteps--)
		{
			player.stepOnce(action, listener);
			countCycle();
		}
	}

	public void prepareGroup(AnimationEntry group, boolean masked)
	{
		cycleDone = false;
		for (pendingSteps += speed; pendingSteps >= 1.0F; pendingSteps--)
		{
			player.playSet(group, actionIndex, null, masked);
			countCycle();
		}
	}

	private void countCycle()
	{
		if (player.hasWrapped())
		{
			counters[0]++;
			cycleDone = true;
		}
	}

	public void draw(Canvas2 canvas, Animation action, int x, int y, boolean flip, float scaleX, float scaleY)
	{
		player.drawPlain(canvas, action, x, y, flip, scaleX, scaleY);
	}

	/**
	 * Draws the group's current action; value and frameOffset go to its layer as they are.
	 */
	public void drawGroup(Canvas2 canvas, AnimationEntry group, int x, int y, boolean flip, float scaleX, float scaleY,
			float value, byte frameOffset)
	{
		player.drawSet(canvas, group, actionIndex, x, y, flip, scaleX, scaleY, value, frameOffset);
	}

	/**
	 * Draws the action's frames of image group first from image group second instead.
	 */
	public void replace(Animation action, int first, int second)
	{
		AnimationBank bank = action.getBank();
		if (bank != null)
		{
			bank.addRemap((short) first, (short) second);
		}
	}

	@Override
	public EntryRecord getFrameInfo(Animation action)
	{
		return player.currentFrame(action);
	}

	@Override
	public void setFrameIndex(int frame)
	{
		short[] indices = player.getIndices();
		if (indices != null)
		{
			indices[0] = (short) frame;
			indices[1] = 0;
		}
	}

	@Override
	public void dispose()
	{
		player.dispose();
		callback = null;
		action = null;
	}
}
