package app.cursor;

import app.graphics.Sprite;
import app.input.InputHandler;
import app.render.Canvas2;

/**
 * The engine's renderer state (GameEngine.getCursorHelper()): two marker images that scripts and
 * effect frames place on the view (primary and secondary, made on first use), the target whose
 * display offset scripts set, and the touch and mouse input that screens switch off. draw shows
 * the visible markers, moved by the target's offset.
 */
public class CursorHelper {
    public Sprite primaryImage;
    public Sprite secondaryImage;
    public final DisplayTarget target = new DisplayTarget();
    public final InputHandler touchHandler = new InputHandler();
    public final InputHandler mouseHandler = new InputHandler();

    public void drawPrimary(int x, int y, float alpha) {
        if (primaryImage == null) {
            primaryImage = new Sprite(0xFFFFD040);
        }
        primaryImage.show(x, y, alpha);
    }

    public void drawSecondary(int x, int y, float alpha) {
        if (secondaryImage == null) {
            secondaryImage = new Sprite(0xFF40C0FF);
        }
        secondaryImage.show(x, y, alpha);
    }

    public void draw(Canvas2 canvas) {
        if (primaryImage != null) {
            primaryImage.draw(canvas, target.getX(), target.getY());
        }
        if (secondaryImage != null) {
            secondaryImage.draw(canvas, target.getX(), target.getY());
        }
    }
}
