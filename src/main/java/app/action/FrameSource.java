package app.action;

import app.animation.Animation;
import app.animation.EntryRecord;

/**
 * Something that plays an action and can tell and set the frame it is at.
 */
public interface FrameSource
{
	EntryRecord getFrameInfo(Animation action);

	void setFrameIndex(int frame);
}
