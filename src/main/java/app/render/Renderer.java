package app.render;

/**
 * The engine's painter of script progress bars (GameEngine.getRenderer, used by ProgressAnimator):
 * a bar whose filled part shows the progress, drawn into the canvas of the frame that the engine
 * is drawing. The bar art is a plain placeholder: a dark track, a green fill and a white frame.
 */
public class Renderer {
    /** The bar's length and thickness in virtual pixels. */
    public static final int LENGTH = 120, THICKNESS = 10;
    private static final int TRACK_COLOR = 0xFF303030, FILL_COLOR = 0xFF40C040, FRAME_COLOR = 0xFFFFFFFF;
    private Canvas2 canvas;

    /** The canvas of the frame being drawn; null between frames, when bars draw nothing. */
    public void setCanvas(Canvas2 canvas) {
        this.canvas = canvas;
    }

    /** A bar filling from left to right, its top-left corner at x, y; progress runs from 0 to 1. */
    public void drawHorizontal(int x, int y, float progress) {
        draw(x, y, LENGTH, THICKNESS, 0, 0, Math.round(LENGTH * clamp(progress)), THICKNESS);
    }

    /** A bar filling from bottom to top, its top-left corner at x, y; progress runs from 0 to 1. */
    public void drawVertical(int x, int y, float progress) {
        int filled = Math.round(LENGTH * clamp(progress));
        draw(x, y, THICKNESS, LENGTH, 0, LENGTH - filled, THICKNESS, filled);
    }

    private static float clamp(float progress) {
        return progress < 0 ? 0 : progress > 1 ? 1 : progress;
    }

    // Canvas2.fillCircle(x, y, w, h) fills and drawLine(x, y, w, h) outlines the rectangle.
    private void draw(int x, int y, int w, int h, int fillX, int fillY, int fillW, int fillH) {
        if (canvas == null) {
            return;
        }
        int color = canvas.getColor();
        canvas.setColor(TRACK_COLOR);
        canvas.fillCircle(x, y, w, h);
        if (fillW > 0 && fillH > 0) {
            canvas.setColor(FILL_COLOR);
            canvas.fillCircle(x + fillX, y + fillY, fillW, fillH);
        }
        canvas.setColor(FRAME_COLOR);
        canvas.drawLine(x, y, w, h);
        canvas.setColor(color);
    }
}
