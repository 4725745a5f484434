package app.script;

import com.app.GameTest;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Per-name adapters on the game's script: each callback the engine makes reaches the script
 * function of that name with the callback's arguments, and a comparator gives the script's answer.
 */
public class ResourceRegistryTest extends GameTest {
    @Before
    public void script() throws Exception {
        ScriptBindingTest.recordingScript();
    }

    private static data.Record record(String name) {
        return new data.Record() {
            @Override
            public String toString() {
                return name;
            }
        };
    }

    @Test
    public void adaptersCallTheirScriptFunctionWithTheCallbacksArguments() throws Exception {
        ResourceRegistry registry = new ResourceRegistry(engine.getJsEngine());
        registry.getOrCreateChannel("record").accept("done");
        registry.getOrCreateStatus("record").onResult(true, "http://localhost/a.png");
        registry.getOrCreateHandle("record").handleEvent(1, 2, "data");
        assertEquals("done;true|http://localhost/a.png;1|2|data;",
                String.valueOf(engine.getJsEngine().callFunction("takeCalls")));
        assertTrue(registry.getOrCreateSink("isFirst").matches(record("x"), null));
        assertFalse(registry.getOrCreateSink("isFirst").matches(record("y"), null));
    }
}
