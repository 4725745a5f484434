package app.resources;

import app.core.Actor;
import app.core.ActorDefinition;
import app.item.ConsumableItem;
import app.render2.BattleScene;

import com.app.DataFile;
import com.app.GameTest;
import com.app.Scenes;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Map event scripts: a scene's event tables (LevelRunner.loadStages) run their pages on the
 * scene's units, conditions and actions built through ComponentFactory's tables.
 */
public class LevelRunnerTest extends GameTest {
    static final int ALWAYS = 4, VARIABLE_IS = 1, SET = 35, GIVE_GOODS = 20, PICKER = 19;

    /** An event page: match mode, kind, start mode (Pool), uses; the caller adds its nodes. */
    static DataFile page(DataFile f, int matchMode, int kind, int uses) throws Exception {
        return f.b(matchMode, kind, ALWAYS).s(uses);
    }

    private BattleScene play(DataFile events) throws Exception {
        Scenes.map(3, 4, 3);
        Scenes.units(3, 0);
        Scenes.events(3, events);
        BattleScene scene = enter(3);
        frames(300);
        return scene;
    }

    @Test
    public void aPageRunsWhenItsConditionHoldsAndItsElsePageOtherwise() throws Exception {
        DataFile events = new DataFile().s(1, 2);
        // variable 0 == 0: variable 0 = variable 1 + 7, give 3 of goods 1
        page(events, 0, 0, -1).s(1).s(VARIABLE_IS).s(0).b(0).i(0)
                .s(2).s(SET).s(0).b(3).s(0).b(0).s(0).b(3).s(1).b(1).i(7)
                .s(GIVE_GOODS).s(0, 1, 3);
        // else, once: give 1 of goods 0
        page(events, 0, 1, 1).s(0).s(1).s(GIVE_GOODS).s(0, 0, 1);
        BattleScene scene = play(events);

        assertEquals(7, variable(0));
        assertEquals(3, goods(1));
        ConsumableItem given = engine.getGameDataAddin().getGoods((short) 1);
        assertTrue(((ActorDefinition) scene.getUnitAt(0)).contains(given));
        // The first page ran once (its condition then failed), the else page once (its one use).
        assertEquals(1, goods(0));
    }

    @Test
    public void aWaitingStepHoldsThePageUntilItsScreenCloses() throws Exception {
        DataFile events = new DataFile().s(1, 1);
        // once: open the picker screen (picker 0 in form 1.u), then give 2 of goods 0
        page(events, 0, 0, 1).s(0).s(2).s(PICKER).s(0, 1).bool(false).s(GIVE_GOODS).s(0, 0, 2);
        play(events);

        assertFalse(engine.isInStateGameRun());
        assertEquals(0, goods(0));
        engine.getGameForm().close();
        frames(100);
        assertTrue(engine.isInStateGameRun());
        assertEquals(2, goods(0));
    }

    @Test
    public void anyModeNeedsOneConditionAllModeEveryOneAndUsesRunOut() throws Exception {
        DataFile events = new DataFile().s(1, 2);
        // any of (variable 0 == 5, variable 1 == 0), twice: give 1 of goods 0
        page(events, 1, 0, 2).s(2).s(VARIABLE_IS).s(0).b(0).i(5).s(VARIABLE_IS).s(1).b(0).i(0)
                .s(1).s(GIVE_GOODS).s(0, 0, 1);
        // all of the same: give 1 of goods 1
        page(events, 0, 0, -1).s(2).s(VARIABLE_IS).s(0).b(0).i(5).s(VARIABLE_IS).s(1).b(0).i(0)
                .s(1).s(GIVE_GOODS).s(0, 1, 1);
        play(events);

        assertEquals(2, goods(0));
        assertEquals(0, goods(1));
    }

    @Test
    public void aLivingNpcRunsItsPageOnceNoHoldKeepsItBack() throws Exception {
        // The hero's table has no page; the NPC's (health 100), once: give 1 of goods 0.
        DataFile events = new DataFile().s(2, 0, 1);
        page(events, 0, 0, 1).s(0).s(1).s(GIVE_GOODS).s(0, 0, 1);
        Scenes.map(3, 4, 3);
        Scenes.units(3, 0, 1);
        Scenes.events(3, events);
        Actor npc = enter(3).getUnitAt(1);
        npc.hold(true);
        frames(300);
        assertEquals(0, goods(0));
        // A hold of two updates runs out.
        npc.holdFor(true, (short) 2);
        frames(300);
        assertEquals(0, npc.getHealth());
        assertEquals(1, goods(0));
        assertEquals(100, npc.stats[0]);
    }
}
