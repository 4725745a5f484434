package app.item;

import animation.AnimFiles;

import app.codec.ClipRegion;
import app.codec.UiControl;
import app.core.Actor;
import app.engine.ActorUpdater;
import app.form.FormTest;
import app.form.ManagedForm;
import app.listener.DigitalListener;
import app.render.CachedView;
import app.render.LogHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Digits and text drawn from a bitmap font: an animation of the game data's bank (here entry 0,
 * the game database's start animation) with an action per glyph, each glyph of digit d 10 + d
 * wide and 8 high on its first frame (held two draws) and 20 + d wide on its second.
 */
public class BitmapTextRendererTest extends FormTest {
    private final List<String> drawn = new ArrayList<>();
    private final LogHelper canvas = new LogHelper() {
        @Override
        public void drawImage(CachedView image, float x, float y, int sourceX, int sourceY, int width, int height,
                int anchor, int transform, float scaleX, float scaleY, float rotation, float pivotX, float pivotY,
                byte alpha) {
            drawn.add((int) x + "," + (int) y);
        }
    };

    @Override
    protected void writeData() throws Exception {
        byte[] db = AnimFiles.gameDataStartingWithEntry0();
        AnimFiles.write("game.db", out -> out.write(db));
        AnimFiles.header(1, 2);
        AnimFiles.Body[][] actions = new AnimFiles.Body[10][];
        for (int d = 0; d < 10; d++) {
            actions[d] = new AnimFiles.Body[] {AnimFiles.glyph(1, 10 + d, 8), AnimFiles.glyph(0, 20 + d, 8)};
        }
        AnimFiles.actions(0, actions);
        AnimFiles.image(0, 1);
        // one path group with one path: three steps of (5, -2) after the first
        AnimFiles.write("paths.dat", out -> {
            out.writeShort(1);
            out.writeShort(1);
            out.writeShort(3);
            out.writeShort(0);
            out.writeShort(0);
            for (int i = 0; i < 2; i++) {
                out.writeShort(5);
                out.writeShort(-2);
            }
        });
    }

    private String paint(UiControl control) {
        drawn.clear();
        ClipRegion region = new ClipRegion();
        region.setGraphics(canvas);
        region.setClip(0, 0, 800, 480);
        control.paintTree(region);
        return drawn.toString();
    }

    private String draw(BitmapTextRenderer text) {
        drawn.clear();
        text.drawText(canvas, 100, 50, 0, false, 1f, 1f);
        return drawn.toString();
    }

    @Test
    public void aControlsDigitsAreTheFontsGlyphsPlacedByItsAlignmentAndAnimated() throws Exception {
        ManagedForm form = openDialog(1);
        UiControl title = form.getControl("title");
        title.setClientRectangle(0, 0, 360, 40);
        title.setTextAlign((short) 1);
        title.setDigitalText(120, (short) 0);
        // each glyph's first frame shows for two draws, the second for one, then the first again
        assertEquals("[0,0, 11,0, 23,0]", paint(title));
        assertEquals("[0,0, 11,0, 23,0]", paint(title));
        assertEquals("[0,0, 21,0, 43,0]", paint(title));
        assertEquals("[0,0, 11,0, 23,0]", paint(title));
        // bottom right, then centred, in the 360 x 40 client area: the row is 33 x 8
        title.setTextAlign((short) 1024);
        title.setDigitalText(120, (short) 0);
        assertEquals("[327,32, 338,32, 350,32]", paint(title));
        title.setTextAlign((short) 32);
        title.setDigitalText(120, (short) 0);
        assertEquals("[164,16, 175,16, 187,16]", paint(title));

        // An NPC's health shown by a digit listener: with no font nothing is drawn, until the
        // registry gives that control's listener font 0.
        Actor npc = enterWithNpc(5);
        title.setTextAlign((short) 1);
        ActorUpdater.getInstance().addListenerForActor(npc, (byte) 2, 0, new DigitalListener(title, (short) -1));
        npc.setProperty(0, 80);
        assertEquals("[]", paint(title));
        ActorUpdater.getInstance().setValueForActor(title, npc, (byte) 2, 0, (short) 0);
        npc.setProperty(0, 70);
        assertEquals("[0,0, 17,0]", paint(title));
    }

    @Test
    public void rightToLeftNumbersFollowTheirOffsetPath() {
        BitmapTextRenderer number = new BitmapTextRenderer();
        number.setMode((byte) 2);
        number.setNumber(120, (short) 0, (short) -32768, (short) -32768);
        number.setAnimation((short) 0, (short) 0);
        // Glyphs are drawn mirrored from the right end leftwards (an 8-wide image at the right of
        // each cell), one path step further each draw: 100 - 5, 50 - 2 first.
        assertEquals("[87,48, 77,48, 65,48]", draw(number));
        assertEquals("[82,46, 72,46, 60,46]", draw(number));
        assertFalse(number.isFinished());
        // At the end of the path nothing is drawn and the number is finished.
        assertEquals("[]", draw(number));
        assertTrue(number.isFinished());

        // Plain text maps from the space, so "!#" draws glyphs 3 (13 wide), then 1, from the right.
        BitmapTextRenderer text = new BitmapTextRenderer();
        text.setMode((byte) 2);
        text.setText("!#", (short) 0);
        assertEquals("[92,50, 79,50]", draw(text));
    }
}
