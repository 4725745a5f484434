package app.form;

import app.callback.EventCallback;

/**
 * Event handler that runs a script with the sender and the options the event carries.
 */
public abstract class FormCommand implements EventCallback {
    @Override
    public void dispatch(Object... args) {
        invokeScript(args[0], (ScriptOptions) args[1]);
    }

    public abstract void invokeScript(Object arg, ScriptOptions options);
}
