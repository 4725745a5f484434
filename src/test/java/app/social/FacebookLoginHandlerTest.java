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
 * The Facebook module on the running game, reached through the shell's module calls. Its prefix,
 * hook names and state answers are hidden strings (StringTable 17, 18, 56 to 58); the test gives
 * them names of its own for the second half of its run: nobody is signed in, so the state hook
 * answers entry 18.
 */
public class FacebookLoginHandlerTest extends GameTest {
    @Test
    public void theHookReachesTheModuleOnlyUnderItsPrefix() {
        List<Object> results = new ArrayList<>();
        ui.overlay.Callback callback = results::add;
        assertNull(activity.invokeLegacy("login", callback));
        assertTrue(results.isEmpty());

        int[] names = { 17, 18, 56, 57, 58 };
        String[] hidden = new String[names.length];
        String[] own = { "test.in", "test.out", "test.login", "test.state", "test." };
        for (int i = 0; i < names.length; i++) {
            hidden[i] = StringTable.entries[names[i]];
            StringTable.entries[names[i]] = own[i];
        }
        try {
            assertEquals("test.out", activity.invokeLegacy("test.state"));
        } finally {
            for (int i = 0; i < names.length; i++) {
                StringTable.entries[names[i]] = hidden[i];
            }
        }
    }
}
