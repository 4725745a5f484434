package app.codec;

import app.animation.Animation;
import app.animation.EntryRecord;

/**
 * Fires an action effect when a played frame carries the trigger's flag, for one action or, with
 * no checked action, for any. When it fires it holds the action and the frame that matched.
 */
public class FrameTrigger
{
	private final byte frameFlag;
	private final Animation frameFlagCheckedAction;
	private Animation action;
	private EntryRecord frameInfo;

	public FrameTrigger(byte frameFlag, Animation frameFlagCheckedAction)
	{
		this.frameFlag = frameFlag;
		this.frameFlagCheckedAction = frameFlagCheckedAction;
	}

	public byte getFrameFlag()
	{
		return frameFlag;
	}

	public Animation getFrameFlagCheckedAction()
	{
		return frameFlagCheckedAction;
	}

	public void setAction(Animation action)
	{
		this.action = action;
	}

	public void setFrameInfo(EntryRecord frameInfo)
	{
		this.frameInfo = frameInfo;
	}
}
