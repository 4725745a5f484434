package app.codec;

import java.util.ArrayList;
import java.util.List;

import app.animation.Animation;
import app.lifecycle.Disposable;

/**
 * Something a control does when its actions reach flagged frames: attach adds a trigger, and the
 * control calls onTrigger when one matches.
 */
public abstract class ActionEffect implements Disposable
{
	public List<FrameTrigger> triggers;

	/**
	 * Triggers on frames flagged with flag, of the given action or, when it is null, of any.
	 */
	public void attach(Animation action, short flag)
	{
		if (triggers == null)
		{
			triggers = new ArrayList<>();
		}
		triggers.add(new FrameTrigger((byte) flag, action));
	}

	public abstract void onTrigger(UiControl control, FrameTrigger trigger);

	@Override
	public void dispose()
	{
		triggers = null;
	}
}
