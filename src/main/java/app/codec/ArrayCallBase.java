package app.codec;

import app.callback.EventCallback;

/**
 * Event handler that receives the sender and the listener sink the event carries.
 */
public abstract class ArrayCallBase implements EventCallback {
    @Override
    public void dispatch(Object... args) {
        deliver(args[0], (ListenerSink) args[1]);
    }

    public abstract void deliver(Object event, ListenerSink sink);
}
