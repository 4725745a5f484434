package app.codec;

import app.callback.EventCallback;

/**
 * Handler of a form's back-key event and of its sequential tasks, given the form and the event.
 */
public abstract class TaskHandler implements EventCallback {
    @Override
    public void dispatch(Object... args) {
        dispatch(args[0], (CacheHelper) args[1]);
    }

    public abstract void dispatch(Object source, CacheHelper event);
}
