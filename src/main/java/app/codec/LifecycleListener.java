package app.codec;

import app.callback.EventCallback;

/**
 * Handler of a control's lifecycle events.
 */
public interface LifecycleListener extends EventCallback
{
}
