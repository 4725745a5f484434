package app.core;

import animation.AnimFiles;

import com.app.GameTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;

/**
 * An NPC's animated health bar: the enemy template's bar here is animation 0 (which the game data
 * loads as its start animation), hidden until a hit, staying 3 frames, stepping a drop down over
 * 2 frames after a delay of 1. Its actions draw the back, the stepping value, the value and the
 * front; the two values as the share of full health they scale the image by.
 */
public class AnimatedActorTest extends GameTest {
    private final List<String> calls = new ArrayList<>();

    @Override
    protected void writeData() throws Exception {
        byte[] db = AnimFiles.gameDataStartingWithEntry0();
        String bar = new String(db, "ISO-8859-1");
        int at = bar.indexOf(new String(new byte[] {1, 0, 60, 0, 10, 0, 5, 0, 0, 0, 40, -1, -1}, "ISO-8859-1"));
        byte[] patched = {1, 0, 3, 0, 2, 0, 1, 0, 0, 0, 40, 0, 0};
        System.arraycopy(patched, 0, db, at, patched.length);
        AnimFiles.write("game.db", out -> out.write(db));
        AnimFiles.header(1, 1);
        AnimFiles.Body[] action = {AnimFiles.glyph(0, 8, 8)};
        AnimFiles.actions(0, action, action, action, action);
        AnimFiles.image(0, 1);
    }

    /** One draw of the NPC: the x scale of each image it draws. */
    private String render(Actor npc) {
        calls.clear();
        npc.render(recordingCanvas(calls), 0, 0);
        return calls.stream().filter(c -> c.startsWith("drawImage"))
                .map(c -> String.format(Locale.ROOT, "%.2f", Float.parseFloat(c.split(", ")[9])))
                .collect(Collectors.toList()).toString();
    }

    @Test
    public void aDropStepsDownAfterItsDelayAndTheBarHidesAfterItsStay() throws Exception {
        Actor npc = enterWithNpc(3);
        assertEquals("[]", render(npc));

        hit(null, npc, 30, 0);
        assertEquals("[1.00, 1.00, 0.70, 1.00]", render(npc));
        assertEquals("[1.00, 0.85, 0.70, 1.00]", render(npc));
        assertEquals("[1.00, 0.70, 0.70, 1.00]", render(npc));
        assertEquals("[]", render(npc));
    }
}
