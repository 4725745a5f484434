package solnoTec;

import app.codec.UiControl;
import app.form.FormTest;
import app.form.ManagedForm;
import app.render.ResourceLoader;

import com.app.DataFile;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The tutorial guide: a page of one step that points at the dialog's OK (the shipped 1.u) until it
 * is pressed, then is kept as finished across starts.
 */
public class TraceLogTest extends FormTest {
    /** One active page (id 40, its end told to guide_onDone) with one step on the form "dialog". */
    private static byte[] guide() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(1);
        out.writeInt(40);
        out.writeBoolean(true);
        out.writeUTF("guide_onDone");
        out.writeInt(1);
        // form name, flags (1: the target is a control of the form), target, no animation,
        // command line, colour mask, mouse mode 0 (a release inside the target)
        out.writeUTF("dialog");
        out.writeShort(1);
        out.writeUTF("ok");
        out.writeShort(-1);
        out.writeShort(-1);
        out.writeUTF("guide_canShow, 2");
        out.writeInt(0x80000000);
        out.writeByte(0);
        return bytes.toByteArray();
    }

    /** Starts the game again, with the guide's functions added to the shipped script: it shows the dialog. */
    private ManagedForm restartAndOpenDialog() throws Exception {
        String script = ResourceLoader.appendHyphen(new StringBuilder()).toString();
        ResourceLoader.fileInDataDir(script).delete();
        DataFile.write(script, ResourceLoader.readAssetBytes(script), ("var done = '';"
                + "function guide_canShow(target, times) { return times == 2; }"
                + "function guide_onDone(page) { done += page; }").getBytes(StandardCharsets.UTF_8));
        stopGame();
        startGame();
        return engine.getGameForm();
    }

    @Test
    public void aGuideStepHoldsTheFormUntilItsTargetIsPressedAndStaysDone() throws Exception {
        DataFile.write(ResourceLoader.appendComma(new StringBuilder()).toString(), guide());
        ManagedForm form = restartAndOpenDialog();
        UiControl title = form.getControl("title"), ok = form.getControl("ok");
        // only the target takes touches
        assertEquals(1, title.getTouchMode());
        assertEquals(2, ok.getTouchMode());
        tap(200 + 150, 120 + 180);
        assertEquals(0, title.getTouchMode());
        assertTrue(form.isDisposed());
        assertEquals("40", engine.getJsEngine().callFunction("eval", "done"));
        // the finished page is kept: the next start shows no step
        form = restartAndOpenDialog();
        assertEquals(0, form.getControl("title").getTouchMode());
        assertFalse(form.isDisposed());
    }
}
