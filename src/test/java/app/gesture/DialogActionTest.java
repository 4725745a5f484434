package app.gesture;

import app.form.ManagedForm;

import com.app.DataFile;
import com.app.GameTest;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The dialog action of the script pages: it opens the form "<id>.u" and then, by its mode, hides
 * or closes the form the game shows.
 */
public class DialogActionTest extends GameTest {

    private int run(int mode) throws Exception {
        DialogAction action = new DialogAction();
        action.read(new DataFile().b(mode).s(1).in());
        int result = action.process(null);
        frames(100);
        return result;
    }

    @Test
    public void theDialogOpensAndTheShownFormIsClosedOrHidden() throws Exception {
        assertEquals(0, run(0));
        ManagedForm first = engine.getGameForm();
        assertEquals("dialog", first.getName());

        assertEquals(1, run(2));
        assertTrue(first.isDisposed());
        ManagedForm second = engine.getGameForm();
        assertNotSame(first, second);

        assertEquals(0, run(1));
        assertTrue(second.isHidden());
        assertFalse(second.isDisposed());
        assertFalse(engine.getGameForm().isHidden());
    }
}
