package app.scene;

import app.render.Canvas2;
import app.scene2.LayerManager;

import taltavo.ImageHandle;
import taltavo.MediaState;

/**
 * The effects shown on the map above its units, placed in map coordinates: drawn with the map's
 * camera offset, bottom layer first.
 */
public class AnimationBank extends LayerManager {

    public void draw(Canvas2 canvas, int offsetX, int offsetY) {
        canvas.translate(-offsetX, -offsetY);
        updateBottom(canvas);
        updateTop(canvas);
        canvas.translate(offsetX, offsetY);
    }

    /**
     * Plays an effect on the map. When one that does not loop has finished, the layer closes it (a
     * copy goes back to its atlas's pool) and drops it as it tells the listener, so it is told once.
     */
    @Override
    public boolean addItem(ImageHandle item, MediaState owner, int x, int y, boolean looping, boolean top,
            boolean relativeScene, ImageHandle.StateListener listener) {
        return super.addItem(item, owner, x, y, looping, top, relativeScene, (state, handle) -> {
            if (!handle.isPaused()) {
                removeItem(handle);
            }
            if (listener != null) {
                listener.onStateChanged(state, handle);
            }
        });
    }

    /** Closes the effects and keeps the layers for the next map. */
    public void reset() {
        closeAllLayers();
    }
}
