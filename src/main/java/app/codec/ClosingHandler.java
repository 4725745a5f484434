package app.codec;

import app.callback.EventCallback;

/**
 * Handler of a form's closing event, given the form and the closing event's data.
 */
public abstract class ClosingHandler implements EventCallback {
    @Override
    public void dispatch(Object... args) {
        onClosing(args[0], (CloseEventArgs) args[1]);
    }

    public abstract void onClosing(Object source, CloseEventArgs args);
}
