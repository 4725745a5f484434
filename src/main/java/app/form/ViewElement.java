package app.form;

import app.codec.CacheHelper;
import app.codec.ClipRegion;
import app.codec.LoadCallback;

/**
 * Base of a form: a control tree that the form manager shows, steps and paints each frame, and
 * that tells its load callback once it has joined the manager.
 */
public class ViewElement extends LabelBuilder {
    private LoadCallback loadCallback;
    private CacheHelper eventData;

    public ViewElement() {
    }

    public ViewElement(int left, int top, int width, int height) {
        super(left, top, width, height);
    }

    /**
     * Steps the controls, then paints the tree.
     */
    public void paint(ClipRegion region) {
        update(region);
        paintTree(region);
    }

    public void setLoadCallback(LoadCallback callback) {
        loadCallback = callback;
    }

    /**
     * Called when the form joins the manager.
     */
    public void bindEventData(CacheHelper data) {
        attachEventData(data);
    }

    /**
     * Called whenever the form becomes the active one.
     */
    public void updateEventData(CacheHelper data) {
        eventData = data;
    }

    /**
     * Takes the manager's event data and tells the load callback, once, that the form is loaded.
     */
    protected void attachEventData(CacheHelper data) {
        eventData = data;
        LoadCallback callback = loadCallback;
        if (callback != null) {
            loadCallback = null;
            callback.onLoaded(this, data);
        }
    }

    /**
     * Leaves the manager's event data.
     */
    protected void detachEventData(CacheHelper data) {
        if (eventData == data) {
            eventData = null;
        }
        loadCallback = null;
    }

    @Override
    public void dispose() {
        detachEventData(eventData);
        super.dispose();
    }
}
