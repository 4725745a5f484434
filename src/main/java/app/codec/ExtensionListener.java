package app.codec;

import app.callback.EventCallback;

/**
 * Handler of a control's extension events.
 */
public interface ExtensionListener extends EventCallback
{
}
