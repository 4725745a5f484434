package app.base;

import app.core.BasicActor;
import app.engine.GameEngine;

import com.app.DataFile;
import com.app.GameTest;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Script pages: PageCache loads a page ("page" + id) into a SceneTree whose elements run on an
 * actor by their mode: 0 run, 1 else (skipped after an element that ran), 2 run and stop the
 * pass, 4 run and jump.
 */
public class PageCacheTest extends GameTest {

    /** An element: mode, jump target, then either no condition or "variable v == value". */
    private static DataFile element(DataFile page, int mode, int jump, int[] condition) throws Exception {
        page.b(mode).s(jump);
        if (condition == null) {
            return page.s(0);
        }
        return page.s(1).s(1).s(condition[0]).b(0).i(condition[1]);
    }

    /** One action: variable v += amount (stat update 35 of a constant). */
    private static DataFile add(DataFile page, int v, int amount) throws Exception {
        return page.s(1).s(35).s(0).b(3).s(v).b(1).s(0).b(9).s(0).b(1).i(amount);
    }

    @Test
    public void elementsRunSkipStopAndJumpByTheirMode() throws Exception {
        DataFile page = new DataFile().s(8);
        add(element(page, 0, 0, null), 0, 1);
        add(element(page, 1, 0, null), 1, 1);              // else of a run: skipped
        add(element(page, 0, 0, new int[] {0, 99}), 1, 10); // condition fails
        add(element(page, 1, 0, null), 1, 100);            // else of a failed one: runs
        add(element(page, 4, 5, null), 2, 1);              // runs, goes on after 5
        add(element(page, 0, 0, null), 2, 10);
        add(element(page, 2, 0, null), 2, 100);            // runs, ends the pass
        add(element(page, 0, 0, null), 0, 1000);
        page.save("page5");

        PageCache pages = (PageCache) engine.getModule(GameEngine.PAGES);
        SceneTree tree = pages.loadEntry((short) 5);
        tree.dispatchEvent(new BasicActor(engine.getSceneAddin()), false);
        assertEquals(1, variable(0));
        assertEquals(100, variable(1));
        assertEquals(101, variable(2));
        assertSame(tree, pages.loadEntry((short) 5));
    }

    @Test
    public void aMissingPageLoadsAsNull() {
        PageCache pages = (PageCache) engine.getModule(GameEngine.PAGES);
        assertNull(pages.loadEntry((short) 6));
    }
}
