package app.script;

import app.render.ResourceLoader;

import com.app.DataFile;
import com.app.GameTest;

import org.junit.Before;
import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.assertEquals;

/**
 * A script call configured by a text id: the text holds "function, arg, ..." and the call goes to
 * the game's script with "this" standing for the caller.
 */
public class ScriptBindingTest extends GameTest {

    /** A script that records the arguments of each call to record(). */
    static void recordingScript() throws IOException {
        loadScript("var calls = ''; function record() { calls += Array.prototype.slice.call(arguments).join('|') + ';'; }"
                + " function takeCalls() { var c = calls; calls = ''; return c; }"
                + " function isFirst(a, b) { return a == 'x'; }");
    }

    @Before
    public void textsAndScript() throws Exception {
        recordingScript();
        // texts 5 and 6 after the shipped five; the first starts with a byte order mark
        DataFile.write(ResourceLoader.appendBrace(new StringBuilder()).toString(),
                "New game\nContinue\nSettings\nQuit\nWelcome, hero!\n\uFEFFrecord, this, 7, true, false, hero\nmissing, 1\n".getBytes("UTF-8"));
        engine.setLanguage(engine.getLanguage());
    }

    private String calls() throws Exception {
        return String.valueOf(engine.getJsEngine().callFunction("takeCalls"));
    }

    @Test
    public void theConfiguredFunctionGetsItsArgumentsWithThisForTheCaller() throws Exception {
        ScriptBinding binding = new ScriptBinding();
        binding.loadConfig(new DataFile().i(5).in());
        binding.invokeScript("me");
        binding.invokeScript("you");
        assertEquals("me|7|true|false|hero;you|7|true|false|hero;", calls());

        // A function the script lacks, or a released binding, fails quietly.
        ScriptBinding missing = new ScriptBinding();
        missing.loadConfig(new DataFile().i(6).in());
        missing.invokeScript("me");
        binding.release();
        binding.invokeScript("me");
        assertEquals("", calls());
    }
}
