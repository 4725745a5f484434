package app.codec;

import app.callback.EventCallback;

/**
 * Handler called before a control paints, given the control and the paint event.
 */
public interface PrePaintListener extends EventCallback
{
}
