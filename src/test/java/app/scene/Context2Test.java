package app.scene;

import app.form.FormManager;
import app.form.FormTest;
import app.render.LogHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Notices and tips over the forms, drawn by the form manager's frame (here into a canvas that
 * keeps the texts it is given: text, colour, anchor).
 */
public class Context2Test extends FormTest {
    private final List<String> drawn = new ArrayList<>();
    private final LogHelper canvas = new LogHelper() {
        @Override
        public void drawTextCentered(String text, int x, int y, int anchor, int outline, int color) {
            drawn.add(text + " " + Integer.toHexString(color) + " " + anchor);
        }
    };

    /** One frame of the forms (the shipped dialog is open), and what text it drew. */
    private String frame() {
        drawn.clear();
        FormManager.getInstance().render(canvas, false);
        return drawn.toString();
    }

    @Test
    public void noticesShowOneAfterAnotherAndLeaveAfterTwoSecondsOfFrames() {
        openDialog(1);
        // font 0 at size 15, yellow text in a dark box at least 200 wide
        Context2 notices = Context2.getInstance();
        notices.addCentered("first", (byte) 0, 15, 0xFFFFFF00, 0, 0xC0000000, 0xFFFFFFFF, 200, null, 0);
        notices.addCentered("second", (byte) 0, 15, 0xFFFFFF00, 0, 0xC0000000, 0xFFFFFFFF, 200, null, 0);
        assertTrue(frame().contains("first ffffff00 20"));
        assertFalse(frame().contains("second"));
        // the first moves up 3 pixels a frame until there is a line's room for the second
        int frames = 2;
        while (!frame().contains("second")) {
            frames++;
        }
        assertTrue(frames > 2 && frames < 20);
        assertTrue(frame().contains("first"));
        // a notice lives 120 frames (twice the frame rate)
        for (frames += 2; frames < 120; frames++) {
            frame();
        }
        assertFalse(frame().contains("first"));
        assertTrue(frame().contains("second"));
    }

    @Test
    public void aTipIsDrawnCentredInItsColourForItsLifetime() throws Exception {
        openDialog(1);
        FormManager.getInstance().addTipText(100, 40, "Tip", 300, (byte) 1, (byte) 0, (short) 0xFFF, (short) 0xF00, (short) 0x333,
                (short) 0x0F0);
        // the text colour 0x0F0 is opaque green; anchored by its centre (HCENTER | VCENTER)
        assertTrue(frame(), frame().contains("Tip ff00ff00 3"));
        Thread.sleep(310);
        assertFalse(frame().contains("Tip"));
    }
}
