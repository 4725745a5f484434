package app.form;

import android.view.KeyEvent;

import app.core2.Gdx;
import app.gesture.DialogAction;

import com.badlogic.gdx.backends.android.AndroidGL;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Forms on the running game: dialogs from their assets, drawn by the frame, touched by the pointer.
 */
public class FormManagerTest extends FormTest {
    /** Runs the script action that opens dialog "<id>.u"; mode 1 hides the game form, 2 closes it. */
    private int dialogAction(int mode, int id) throws Exception {
        DialogAction action = new DialogAction();
        action.read(new DataInputStream(new ByteArrayInputStream(new byte[] { (byte) mode, 0, (byte) id })));
        int result = action.process(null);
        frames(100);
        return result;
    }

    private int verticesPerFrame() {
        AndroidGL gl = (AndroidGL) Gdx.gl;
        frames(20);
        int vertices = gl.vertices, frames = engine.frameCount;
        frames(200);
        return (gl.vertices - vertices) / (engine.frameCount - frames);
    }

    private void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(50);
    }

    @Test
    public void theStartShowsTheDialogAndOkAndTheBackKeyCloseIt() throws Exception {
        // main.js opens it from its top level; dialog_onLoad puts text 4 in the title
        ManagedForm form = engine.getGameForm();
        assertEquals("dialog", form.getFormName());
        assertEquals("Welcome, hero!", form.getControl("title").getText());
        assertTrue(verticesPerFrame() > 0);
        tap(200 + 100, 120 + 30); // the title
        assertSame(form, engine.getGameForm());
        tap(200 + 150, 120 + 180); // OK
        assertTrue(form.isDisposed());
        assertNull(engine.getGameForm());
        assertEquals(0, verticesPerFrame());
        dialogAction(0, 1);
        form = engine.getGameForm();
        back();
        assertTrue(form.isDisposed());
    }

    @Test
    public void dialogActionShowsTheDialogAssetAndItsOnLoadRuns() throws Exception {
        engine.setLanguage("fr");
        dialogAction(0, 1);
        ManagedForm form = engine.getGameForm();
        assertEquals("dialog", form.getFormName());
        assertEquals(400, form.getWidth());
        // dialog_onLoad in main.js put text 4 of the language in the title
        assertEquals("Bienvenue, héros !", form.getControl("title").getText());
    }

    @Test
    public void dialogModesHideOrCloseTheGameForm() throws Exception {
        back(); // the start's dialog
        assertEquals(0, dialogAction(0, 1));
        ManagedForm first = engine.getGameForm();
        assertEquals("dialog", first.getName());
        assertEquals(0, dialogAction(1, 1));
        ManagedForm second = engine.getGameForm();
        assertTrue(first.isHidden());
        assertFalse(first.isDisposed());
        assertFalse(second == first);
        assertFalse(engine.getGameForm().isHidden());
        // a hidden form takes no touch: OK of the second closes it, the first stays hidden
        tap(200 + 150, 120 + 180);
        assertTrue(second.isDisposed());
        assertNull(engine.getGameForm());
        first.show();
        frames(50);
        assertSame(first, engine.getGameForm());
        assertEquals(1, dialogAction(2, 1));
        assertTrue(first.isDisposed());
        assertNotSame(first, engine.getGameForm());
        assertFalse(engine.getGameForm().isDisposed());
    }
}
