package app.animation;

/**
 * Told of each enabled frame that AnimationPlayer steps onto; it may lengthen or shorten how long
 * the frame is held.
 */
public interface StepListener {
	void onFrame(EntryRecord frame, boolean masked);

	int getDelayOffset(EntryRecord frame);
}
