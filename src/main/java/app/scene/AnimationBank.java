package app.scene;

import app.render.Canvas2;
import app.scene2.LayerManager;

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

    /** Closes the effects and keeps the layers for the next map. */
    public void reset() {
        closeAllLayers();
    }
}
