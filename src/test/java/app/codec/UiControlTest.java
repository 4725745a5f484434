package app.codec;

import android.view.MotionEvent;

import app.form.FormManager;
import app.form.FormTest;
import app.form.ManagedForm;
import app.render.LogHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

/**
 * The control rules, on the shipped dialog (at 200,120; its title at 20,20 is 360x40, its OK at
 * 140,170 is 120x44 and closes it on a touch-up).
 */
public class UiControlTest extends FormTest {
    @Test
    public void colouredTextDrawsEachPartOpaqueInItsColour() {
        ManagedForm form = openDialog(1);
        UiControl title = form.getControl("title"), ok = form.getControl("ok");
        title.setText("<color=ff0000>Hi </color><color=00ff00>there</color>");
        final List<String> drawn = new ArrayList<>();
        ClipRegion region = new ClipRegion();
        region.setGraphics(new LogHelper() {
            @Override
            public void drawString(String text, int x, int y, int width, int anchor) {
                drawn.add(Integer.toHexString(getColor()) + " " + text);
            }
        });
        region.setClip(0, 0, 800, 480);
        title.paintTree(region);
        assertEquals("[ffff0000 Hi , ff00ff00 there]", drawn.toString());
        ok.setText("Hi there");
        assertEquals(ok.getTextWidth(), title.getTextWithoutTagsWidth());
    }

    @Test
    public void moveScaleAndFadeQueuesReachTheirEndsAndTellTheScript() throws Exception {
        loadScript("function done(control, e) { control.setText(control.getText() + control.getWidth() + ';'); }");
        UiControl ok = openDialog(1).getControl("ok");
        ok.setText("");
        FormManager forms = FormManager.getInstance();
        ok.moveTo(40, 60, 5, forms.newTexture("done"));
        // twice the size, then back to the base size
        ok.addScaleStep(100, 100, 200, 200, 4, forms.newTexture("done"));
        ok.addScaleStep(200, 200, 100, 100, 4, forms.newTexture("done"));
        ok.addForeAlphaStep(255, 0, 10, false, forms.newTexture("done"));
        frames(1000);
        assertEquals(40, ok.getLeft());
        assertEquals(60, ok.getTop());
        assertEquals(0, ok.getForeColor() >>> 24);
        // one step a frame, the queues side by side: the first scale ends on frame 5 and the move
        // on frame 6, both at twice the width; the second scale on frame 10, the fade on frame 11
        assertEquals("240;240;120;120;", ok.getText());
        // the ended move lets go of the control
        ok.setLeft(0);
        frames(100);
        assertEquals(0, ok.getLeft());
    }

    @Test
    public void aPressedControlKeepsThePointerAndTakesTheReleaseOnlyOverItself() {
        ManagedForm form = openDialog(1);
        // pressed on OK, let go over the title: no touch-up for OK
        touch(MotionEvent.ACTION_DOWN, 200 + 200, 120 + 190);
        touch(MotionEvent.ACTION_MOVE, 200 + 200, 120 + 40);
        touch(MotionEvent.ACTION_UP, 200 + 200, 120 + 40);
        assertFalse(form.isDisposed());
        // pressed on the title, let go over OK: the title keeps the pointer
        touch(MotionEvent.ACTION_DOWN, 200 + 200, 120 + 40);
        touch(MotionEvent.ACTION_MOVE, 200 + 200, 120 + 190);
        touch(MotionEvent.ACTION_UP, 200 + 200, 120 + 190);
        assertSame(form, engine.getGameForm());
        assertFalse(form.isDisposed());
    }
}
