package app.core;

import animation.AnimFiles;

import app.render.CachedView;
import app.render.LogHelper;

import com.app.DataFile;
import com.app.GameTest;
import com.app.Scenes;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

/**
 * An NPC's animated health bar: the enemy template's bar here is animation 0 (which the game data
 * loads as its start animation), hidden until a hit, staying 3 frames, stepping a drop down over
 * 2 frames after a delay of 1. Its actions draw the back, the stepping value, the value and the
 * front; the two values as the share of full health they scale the image by.
 */
public class AnimatedActorTest extends GameTest {
    private final List<String> drawn = new ArrayList<>();
    private final LogHelper canvas = new LogHelper() {
        @Override
        public void drawImage(CachedView image, float x, float y, int sourceX, int sourceY, int width, int height,
                int anchor, int transform, float scaleX, float scaleY, float rotation, float pivotX, float pivotY,
                byte alpha) {
            drawn.add(String.format(Locale.ROOT, "%.2f", scaleX));
        }
    };

    @Before
    @Override
    public void startGame() {
        try {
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
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        super.startGame();
    }

    private String render(Actor npc) {
        drawn.clear();
        npc.render(canvas, 0, 0);
        return drawn.toString();
    }

    @Test
    public void aDropStepsDownAfterItsDelayAndTheBarHidesAfterItsStay() throws Exception {
        Scenes.map(3, 4, 3);
        Scenes.units(3, 0, 1);
        Scenes.events(3, new DataFile().s(0));
        enter(3);
        Actor npc = engine.getActor((short) 101);
        assertEquals("[]", render(npc));

        npc.receiveHit(null, null, null, 30, 100, (byte) 0, false, false, false, false, false, false, false, false,
                false, false, false, false, false, false, null, null);
        assertEquals("[1.00, 1.00, 0.70, 1.00]", render(npc));
        assertEquals("[1.00, 0.85, 0.70, 1.00]", render(npc));
        assertEquals("[1.00, 0.70, 0.70, 1.00]", render(npc));
        assertEquals("[]", render(npc));
    }
}
