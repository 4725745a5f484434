package app.codec;

import app.callback.EventCallback;

/**
 * Handler of a control event that carries plain event data: the sender, then the data.
 */
public abstract class Callback implements EventCallback
{
	@Override
	public void dispatch(Object... args)
	{
		dispatch(args[0], (CacheHelper) args[1]);
	}

	public abstract void dispatch(Object source, CacheHelper event);
}
