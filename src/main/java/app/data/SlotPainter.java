package app.data;

import animation.AnimationBank;
import app.animation.Animation;
import app.codec.Effect;
import app.codec.Font;
import app.gfx.Canvas;

/**
 * The shared slot frame that shop lists draw on every item (GameDataLoader.getSlotPainter). The
 * frame art is a plain placeholder: a light square outline round the item's icon.
 */
public class SlotPainter implements Font {
    /** The frame's side in virtual pixels at scale 1. */
    public static final int SIZE = 32;
    private static final int FRAME_COLOR = 0xFFD0D0D0;

    /** The frame has no animation. */
    @Override
    public AnimationBank getTemplate() {
        return null;
    }

    /** Outlines the slot with its top-left corner at x, y; draws no animation. */
    @Override
    public Animation paint(Canvas canvas, Effect effect, int x, int y, float scaleX, float scaleY) {
        int color = canvas.getColor();
        canvas.setColor(FRAME_COLOR);
        // Canvas2.drawLine(x, y, w, h) outlines the rectangle x, y, w, h.
        canvas.drawLine(x, y, Math.round(SIZE * scaleX), Math.round(SIZE * scaleY));
        canvas.setColor(color);
        return null;
    }
}
