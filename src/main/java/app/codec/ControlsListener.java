package app.codec;

import app.callback.EventCallback;

/**
 * Handler of a control's child events (a control added or removed), given the control and a ControlHolder.
 */
public interface ControlsListener extends EventCallback
{
}
