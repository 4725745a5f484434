package app.device;

import app.form.FormTest;
import app.form.ManagedForm;
import app.form.ScrollPanel;
import app.model.ConfigPacket;
import app.render.ResourceLoader;

import com.app.DataFile;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The script picker on the running game: the script action opens screen 10 with the picker form,
 * the form's script handler binds it, and choosing an option sets the picker's variable, closes
 * the form and lets the script go on.
 */
public class BindScreenTest extends FormTest {
    @Test
    public void thePickerListsItsOptionsAndTheChoiceResumesTheScript() throws Exception {
        loadScript("function picker_onLoad(form, e) {"
                + " Packages.app.engine.GameEngine.getInstance().getScreen(10)"
                + ".bindPicker(form, form.getControl('title'), form.getControl('list')); }");
        // form 9: "picker" at 100,40 with a title and a one-column list at 20,20
        byte[] list = control(5, "list", 20, 20, 300, 200, "", new byte[] { 1, 1, 0, 1 },
                control(6, "item", 10, 10, 200, 40, "", new byte[0]));
        DataFile.write(ResourceLoader.appendTaggedName(new StringBuilder(), "9.u").toString(), new byte[2],
                control(4, "picker", 100, 40, 400, 300, "", formFields("picker", false, false),
                        control(2, "title", 20, 230, 300, 40, "", new byte[0]), list));
        // the shipped picker 0 (title text 0, options texts 0 and 1, variable 0), form 9, not paused
        ConfigPacket action = new ConfigPacket();
        action.read(new DataInputStream(new ByteArrayInputStream(new byte[] { 0, 0, 0, 9, 0 })));
        assertEquals(1, action.resolveByte(null));
        frames(100);
        assertFalse(engine.isInStateGameRun());
        ManagedForm form = engine.getGameForm();
        assertEquals("New game", form.getControl("title").getText());
        ScrollPanel options = (ScrollPanel) form.getControl("list");
        assertEquals("Continue", options.getControl(1).getText());
        // option 1 is 10 + 50 down the list
        tap(100 + 20 + 50, 40 + 20 + 60 + 20);
        assertEquals(1, variable(0));
        assertTrue(form.isDisposed());
        assertTrue(engine.isInStateGameRun());
    }
}
