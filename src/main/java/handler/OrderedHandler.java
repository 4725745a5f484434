package handler;

import app.callback.EventCallback;

/**
 * Event handler with an order number, given the sender and the event's interceptor.
 */
public abstract class OrderedHandler implements EventCallback {
    protected final int order;

    protected OrderedHandler(int order) {
        this.order = order;
    }

    @Override
    public void dispatch(Object... args) {
        invokeTarget(args[0], (Interceptor) args[1]);
    }

    public abstract void invokeTarget(Object sender, Interceptor interceptor);
}
