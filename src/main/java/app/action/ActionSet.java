package app.action;

import animation.AnimationEntry;

/**
 * A set of UI actions: the animation entry whose actions a control plays by index.
 */
public class ActionSet
{
	private final AnimationEntry actionGroup;

	public ActionSet(AnimationEntry actionGroup)
	{
		this.actionGroup = actionGroup;
	}

	public AnimationEntry getActionGroup()
	{
		return actionGroup;
	}
}
