package app.scene;

import app.lifecycle.Disposable;
import app.render.Canvas2;

import java.util.ArrayList;
import java.util.List;

/**
 * Text tips shown across the screen for a while. A tip's board starts at y = location and is
 * duration pixels high; it is a rectangle (shape 0) or a round rectangle (other shapes) in the
 * board colour, framed thickness pixels in the start colour, with a bar at its foot in the
 * duration colour that shrinks as the tip's life runs out. Colours given as shorts are 0xRGB.
 */
public class TipRenderer implements Disposable {
    private final List<Tip> tips = new ArrayList<>();

    public void addTip(int location, int duration, String text, long lifecycleMs, long color, byte thickness, byte shape,
            short startColor, short durationColor, short boardColor, short textColor) {
        Tip tip = new Tip();
        tip.y = location;
        tip.height = duration;
        tip.text = text;
        tip.start = System.currentTimeMillis();
        tip.life = lifecycleMs;
        tip.color = (int) color;
        tip.thickness = thickness;
        tip.shape = shape;
        tip.frameColor = toArgb(startColor);
        tip.barColor = toArgb(durationColor);
        tip.boardColor = toArgb(boardColor);
        tip.textColor = textColor == 0 ? 0xFF000000 | tip.color : toArgb(textColor);
        tips.add(tip);
    }

    private static int toArgb(short rgb) {
        return 0xFF000000 | ((rgb >> 8 & 0xF) * 0x11) << 16 | ((rgb >> 4 & 0xF) * 0x11) << 8 | (rgb & 0xF) * 0x11;
    }

    /**
     * Draws the living tips offset by (x, y) and drops those whose life is over.
     */
    public void render(Canvas2 canvas, int x, int y) {
        long now = System.currentTimeMillis();
        int width = canvas.getVirtualWidth();
        for (int i = tips.size() - 1; i >= 0; i--) {
            Tip tip = tips.get(i);
            long left = tip.life - (now - tip.start);
            if (left <= 0) {
                tips.remove(i);
                continue;
            }
            int top = y + tip.y;
            for (int t = 0; t < tip.thickness; t++) {
                canvas.setColor(tip.frameColor);
                canvas.drawRoundRect(x + t, top + t, width - 2 * t, tip.height - 2 * t, tip.shape == 0 ? 0 : tip.height / 2, false);
            }
            canvas.setColor(tip.boardColor);
            canvas.drawRoundRect(x + tip.thickness, top + tip.thickness, width - 2 * tip.thickness,
                    tip.height - 2 * tip.thickness, tip.shape == 0 ? 0 : tip.height / 2, true);
            canvas.setColor(tip.barColor);
            canvas.fillCircle(x + tip.thickness, top + tip.height - tip.thickness - 2, (int) ((width - 2 * tip.thickness) * left / tip.life), 2);
            canvas.setColor(tip.textColor);
            // centred on the board (anchor HCENTER | VCENTER), no outline
            canvas.drawTextCentered(tip.text, x + width / 2, top + tip.height / 2, 3, 0, tip.textColor);
        }
    }

    public void reset() {
        tips.clear();
    }

    @Override
    public void dispose() {
        tips.clear();
    }

    private static class Tip {
        int y;
        int height;
        String text;
        long start;
        long life;
        int color;
        int thickness;
        int shape;
        int frameColor;
        int barColor;
        int boardColor;
        int textColor;
    }
}
