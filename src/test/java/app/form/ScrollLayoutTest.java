package app.form;

import app.codec.UiControl;

import org.junit.Test;

import java.nio.ByteBuffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A scrolling container on a form: a drag moves its children, and they ease back inside its ends.
 */
public class ScrollLayoutTest extends FormTest {
    @Test
    public void aDragScrollsTheChildrenAndTheyEaseBackFromTheEnds() throws Exception {
        // a vertical layout (direction 2, touch slop 3) at 50,50 of 300x200 holding 5 rows 80 high
        byte[][] rows = new byte[5][];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = control(2, "row" + i, 0, i * 80, 300, 80, "row " + i, new byte[0]);
        }
        byte[] layout = control(3, "rows", 50, 50, 300, 200, "", ByteBuffer.allocate(5).put((byte) 2).putInt(3).array(), rows);
        ManagedForm form = openForm(9, control(4, "page", 100, 40, 400, 300, "", formFields("page", false, false), layout));
        UiControl first = form.getControl("row0"), last = form.getControl("row4");
        // with every row hidden a drag has nothing to move
        for (int i = 0; i < rows.length; i++) {
            form.getControl("row" + i).setVisible(false);
        }
        drag(300, 40 + 50 + 150, 0, -60);
        frames(500);
        for (int i = 0; i < rows.length; i++) {
            form.getControl("row" + i).setVisible(true);
        }
        assertEquals(0, first.getTop());
        drag(300, 40 + 50 + 150, 0, -60);
        frames(1000);
        assertTrue(first.getTop() < 0);
        drag(300, 40 + 50 + 150, 0, -300);
        frames(2000);
        assertEquals(200, last.getTop() + last.getHeight());
        drag(300, 40 + 50 + 20, 0, 300);
        frames(2000);
        assertEquals(0, first.getTop());
    }
}
