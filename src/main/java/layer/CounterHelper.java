package layer;

import app.render.Canvas2;

/**
 * The draw state of one layer of the play field: an alpha value that is in force while the limit
 * is 0 (a limit of -1 leaves the layer as drawn). save applies it before the layer is drawn and
 * restore puts the canvas back to opaque after.
 */
public class CounterHelper {
    private int value = 255;
    private int limit = -1;

    public void setValue(int value) {
        this.value = value;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void save(Canvas2 canvas) {
        if (limit == 0) {
            canvas.setAlpha(value);
        }
    }

    public void restore(Canvas2 canvas) {
        if (limit == 0) {
            canvas.setAlpha(255);
        }
    }
}
