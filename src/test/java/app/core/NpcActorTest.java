package app.core;

import app.render.LogHelper;

import com.app.GameTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * An NPC of the shipped enemy template in a scene (at 32, 32; health 100): its health bar has no
 * animation, starts hidden until a hit and stands 40 pixels over the NPC; damage and heal numbers
 * rise over it.
 */
public class NpcActorTest extends GameTest {
    private final List<String> drawn = new ArrayList<>();
    private final LogHelper canvas = new LogHelper() {
        @Override
        public void fillCircle(int x, int y, int w, int h) {
            drawn.add(Integer.toHexString(getColor()) + " " + x + "," + y + " " + w + "x" + h);
        }

        @Override
        public void drawTextCentered(String text, int x, int y, int anchor, int outline, int color) {
            drawn.add(text + " " + Integer.toHexString(color) + " " + x + "," + y);
        }
    };

    /** One draw of the NPC in a view at (0, 0), as the scene draws its units every frame. */
    private String render(Actor npc) {
        drawn.clear();
        npc.render(canvas, 0, 0);
        return drawn.toString();
    }

    @Test
    public void theBarShowsAfterAHitAndNumbersRiseAndGo() throws Exception {
        Actor npc = enterWithNpc(3);
        assertEquals("[]", render(npc));

        hit(null, npc, 30, 0);
        // the bar, 32 x 4 centred over the NPC, is 70% full; the number starts at the NPC
        assertEquals("[ff303030 16,-8 32x4, ffe03030 16,-8 22x4, -30 ffff0000 32,32]", render(npc));
        assertEquals("[ff303030 16,-8 32x4, ffe03030 16,-8 22x4, -30 ffff0000 32,31]", render(npc));
        hit(null, npc, 10, 2);
        assertEquals("[ff303030 16,-8 32x4, ffe03030 16,-8 25x4, +10 ff00ff00 32,32, -30 ffff0000 32,30]", render(npc));
        // twenty steps of one pixel, then the damage number is gone
        for (int i = 0; i < 17; i++) {
            render(npc);
        }
        assertEquals("[ff303030 16,-8 32x4, ffe03030 16,-8 25x4, +10 ff00ff00 32,14]", render(npc));

        // a killing hit hides the bar again
        hit(null, npc, 80, 0);
        assertEquals("[-80 ffff0000 32,32, +10 ff00ff00 32,13]", render(npc));
    }
}
