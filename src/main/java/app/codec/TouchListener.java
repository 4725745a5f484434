package app.codec;

import app.callback.EventCallback;

/**
 * Handler of a control's touch events (down, move, up), given the control and the pointer event.
 */
public interface TouchListener extends EventCallback
{
}
