package app.codec;

/**
 * Paint handler of a delayed press listener: counts the control's painted frames and, once the
 * delay is reached, takes the listener off the control and calls it.
 */
class PressHandler extends AbstractSortHelper
{
	private final UiControl control;
	private final IntentDispatcher action;
	private final int delay;
	private final Callback listener;

	PressHandler(UiControl control, IntentDispatcher action, int delay, Callback listener)
	{
		this.control = control;
		this.action = action;
		this.delay = delay;
		this.listener = listener;
	}

	@Override
	public void onPaint(Object source, ClipRegion region)
	{
		if (++action.generation >= delay)
		{
			control.removePressListener(listener);
			listener.dispatch(control, CacheHelper.EMPTY);
		}
	}
}
