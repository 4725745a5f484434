package app.social;

import com.app.GameTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import text.StringTable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The Facebook module on the running game, reached through the shell's module calls. Its prefix
 * and hook names are hidden strings (StringTable 56 to 58); the second test gives them names of
 * its own for its run.
 */
public class FacebookLoginHandlerTest extends GameTest {
    @Test
    public void theModuleIsNotReachedWhileItsPrefixIsHidden() {
        List<Object> results = new ArrayList<>();
        ui.overlay.Callback callback = results::add;
        assertNull(activity.invokeLegacy("login", callback));
        assertTrue(results.isEmpty());
    }

    @Test
    public void loginThroughTheHookReportsTheFailure() {
        String[] hidden = { StringTable.entries[56], StringTable.entries[57], StringTable.entries[58] };
        StringTable.entries[56] = "test.login";
        StringTable.entries[57] = "test.state";
        StringTable.entries[58] = "test.";
        try {
            List<Object> results = new ArrayList<>();
            ui.overlay.Callback callback = results::add;
            assertNull(activity.invokeLegacy("test.login", callback));
            assertEquals(List.of(-1), results);
        } finally {
            StringTable.entries[56] = hidden[0];
            StringTable.entries[57] = hidden[1];
            StringTable.entries[58] = hidden[2];
        }
    }
}
