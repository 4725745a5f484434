package app.codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callback.EventCallback;

/**
 * Base of every control: keeps the event listeners under identity tags and fires an event to
 * every listener of its tag. dispose tells the dispose listeners, then drops all listeners.
 */
public abstract class ViewBase
{
	private static final Object disposeTag = new Object();
	private final Listeners dispatcher = new Listeners();

	public Listeners getDispatcher()
	{
		return dispatcher;
	}

	public void addDisposeListener(Callback listener)
	{
		dispatcher.add(disposeTag, listener);
	}

	/**
	 * Calls every listener of the tag with this control and the event. Returns whether any
	 * listener got it.
	 */
	protected boolean fire(Object tag, Object event)
	{
		EventCallback[] listeners = dispatcher.get(tag);
		for (EventCallback listener : listeners)
		{
			listener.dispatch(this, event);
		}
		return listeners.length > 0;
	}

	public void dispose()
	{
		fire(disposeTag, CacheHelper.EMPTY);
		dispatcher.clear();
	}

	/**
	 * Listeners per tag, in the order they were added; a listener is kept once per tag.
	 */
	public static class Listeners
	{
		private static final EventCallback[] NONE = new EventCallback[0];
		private final HashMap<Object, List<EventCallback>> byTag = new HashMap<>();

		public synchronized void add(Object tag, EventCallback listener)
		{
			List<EventCallback> list = byTag.get(tag);
			if (list == null)
			{
				byTag.put(tag, list = new ArrayList<>());
			}
			if (!list.contains(listener))
			{
				list.add(listener);
			}
		}

		public synchronized void remove(Object tag, EventCallback listener)
		{
			List<EventCallback> list = byTag.get(tag);
			if (list != null)
			{
				list.remove(listener);
			}
		}

		public synchronized void removeAll(Object tag)
		{
			byTag.remove(tag);
		}

		/**
		 * A copy, so listeners may add or remove listeners while the event is delivered.
		 */
		public synchronized EventCallback[] get(Object tag)
		{
			List<EventCallback> list = byTag.get(tag);
			return list == null ? NONE : list.toArray(NONE);
		}

		public synchronized void clear()
		{
			byTag.clear();
		}
	}
}
