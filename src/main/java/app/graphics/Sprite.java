package app.graphics;

import app.render.Canvas2;

/**
 * A marker image of the renderer (app.cursor.CursorHelper): a plain square placeholder of one
 * colour, placed at a point of the view with an alpha and shown until it is hidden.
 */
public class Sprite {
    private static final int SIZE = 16;

    private final int color;
    private int x, y;
    private float alpha;
    private boolean visible;

    public Sprite(int color) {
        this.color = color;
    }

    /** Shows the image centred on (x, y) with alpha from 0 to 1. */
    public void show(int x, int y, float alpha) {
        this.x = x;
        this.y = y;
        this.alpha = Math.max(0f, Math.min(1f, alpha));
        visible = true;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void draw(Canvas2 canvas, int dx, int dy) {
        if (!visible) {
            return;
        }
        int previous = canvas.getColor();
        canvas.setColor(color);
        canvas.setAlpha(Math.round(alpha * 255));
        canvas.fillCircle(x + dx - SIZE / 2, y + dy - SIZE / 2, SIZE, SIZE);
        canvas.setAlpha(255);
        canvas.setColor(previous);
    }
}
