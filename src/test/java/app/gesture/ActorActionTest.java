package app.gesture;

import app.core.Actor;
import app.core.DataSorter;
import app.core.RadixSorter;
import app.render.Canvas2;
import app.render2.BattleScene;

import com.app.DataFile;
import com.app.GameTest;
import com.app.Scenes;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.*;

/**
 * The page actions that act on actors of a scene: the hero (unit 0 at (0, 32)), an NPC and three
 * plain units standing 32 apart on a row of 32-pixel tiles, ids 100 to 104.
 */
public class ActorActionTest extends GameTest {
    private BattleScene scene;

    private Actor unit(int i) throws Exception {
        if (scene == null) {
            Scenes.scene(5, 6, 3, 0, 1, 2, 2, 2);
            scene = enter(5);
            frames(100);
        }
        return scene.getUnitAt(i);
    }

    @Test
    public void theDirectionActionTurnsFlipsOrPicksTheActorsDirection() throws Exception {
        Actor npc = unit(1);
        DirectionalEffect turn = new DirectionalEffect();
        // target the child 101 of the hero: turn to 2 (held for 3 frames)
        turn.read(new DataFile().s(101).b(2).bool(true).s(3).in());
        npc.attachTo(unit(0));
        turn.process(unit(0));
        assertEquals(2, npc.getFacing());

        DirectionalEffect flip = new DirectionalEffect();
        flip.read(new DataFile().s(-1).b(6).bool(false).s(0).in());
        flip.process(npc);
        assertEquals(3, npc.getFacing());
        DirectionalEffect random = new DirectionalEffect();
        random.read(new DataFile().s(-1).b(4).bool(false).s(0).in());
        for (int i = 0; i < 20; i++) {
            random.process(npc);
            assertTrue(npc.getFacing() >= 0 && npc.getFacing() < 4);
        }
    }

    /** Binds the units whose attribute 22 lies in min..max and that stand in 0..100 x 0..32. */
    private List<Actor> near(int sortMode, int min, int max, int count) throws Exception {
        NearbyUnitAction near = new NearbyUnitAction();
        near.read(new DataFile().s(-1, min, max, 0).i(count).b(sortMode).s(-1).s(0, -32, 100, 32).b(0).in());
        Actor hero = unit(0);
        near.resetTarget(hero);
        near.process(hero);
        return new ArrayList<>(hero.getBindings((byte) 0));
    }

    @Test
    public void nearbyUnitsAreBoundInDrawOrderSortedOrAtRandomAndPageActionsReachEachOne() throws Exception {
        int[] values = {0, 5, 9, 7, 3};
        for (int i = 1; i < 5; i++) {
            unit(i).attributes[22] = (short) values[i];
        }
        // Units 1..3 stand in the area; unit 4 (at 128) does not.
        assertEquals(Arrays.asList(unit(1), unit(2)), near(0, 0, 100, 2));
        assertEquals(Arrays.asList(unit(2), unit(3)), near(1, 0, 100, 2));
        assertEquals(Arrays.asList(unit(1), unit(3), unit(2)), near(2, 0, 100, 5));
        assertEquals(Arrays.asList(unit(2), unit(3)), near(0, 6, 9, 5));
        Set<Actor> picked = new HashSet<>();
        for (int i = 0; i < 30; i++) {
            List<Actor> two = near(3, 0, 100, 2);
            assertEquals(2, new HashSet<>(two).size());
            assertFalse(two.contains(unit(4)));
            picked.addAll(two);
        }
        assertEquals(3, picked.size());

        // A selection child (kind 0) makes a page action run on each bound unit.
        near(1, 0, 100, 2);
        DataSorter selection = new DataSorter(engine.getSceneAddin());
        selection.init(new short[28], new int[0], null);
        selection.attributes[10] = 50;
        selection.attachTo(unit(0));
        ShellSortOp flag = new ShellSortOp();
        flag.read(new DataFile().s(50).b(1).bool(true).i(0).in());
        unit(2).slots[0] = 1 << 20;
        unit(3).slots[0] = 1 << 21;
        flag.process(unit(0));
        assertTrue(unit(2).checkFlag(1 << 20));
        assertTrue(unit(3).checkFlag(1 << 21));
        assertFalse(unit(1).checkFlag(1 << 20));
        unit(1).setActive((byte) 3, true);
        unit(2).setActive((byte) 3, true);
        InsertionSortOp clear = new InsertionSortOp();
        clear.read(new DataFile().s(50).s(4).b(3).in());
        clear.process(unit(0));
        assertFalse(unit(2).hasStatus(1 << 3));
        assertTrue(unit(1).hasStatus(1 << 3));
        TouchSorter blend = new TouchSorter();
        // slot 1 += 7, then the vertical speed (phase 18) = 4
        blend.read(new DataFile().s(50).b(1).b(1).i(7).i(0).in());
        blend.process(unit(0));
        TouchSorter speed = new TouchSorter();
        speed.read(new DataFile().s(50).b(18).b(0).i(4).i(0).in());
        speed.process(unit(0));
        assertEquals(7, unit(3).slots[1]);
        assertEquals(4, unit(2).getVSpeed());
        assertEquals(0, unit(1).slots[1]);
        assertEquals(0, unit(1).getVSpeed());
    }

    /**
     * A skill cast by the hero on its child 101 (the NPC): stat 4 x stat 7 %, straight on the target
     * (state 2), with a "stat 9 += 4" effect before the hit and a "stat 10 += 1" effect after it.
     */
    @Test
    public void aDirectSkillHitsItsTargetAndRunsItsEffectListsAroundTheHit() throws Exception {
        Actor hero = unit(0);
        Actor npc = unit(1);
        npc.attachTo(hero);
        hero.stats[4] = 20;
        hero.stats[7] = 150;
        int health = npc.stats[0];
        DataFile cast = new DataFile().s(-1).b(1).s(4).b(0).s(1).s(13).s(0).s(2).s(101);
        cast.i(0).b(0).s(0, 0, 0, 0).s(0, 0, 0).i(-1).b(0).b(0, 0, 0, 0);
        cast.i(1).b(0).b(2).s(9).b(1).b(3).i(4);
        cast.i(1).b(0).b(2).s(10).b(1).b(3).i(1);
        cast.i(0);
        SkillEffect skill = new SkillEffect();
        skill.read(cast.in());
        skill.resetTarget(hero);
        skill.process(hero);
        assertEquals(health - 30, npc.stats[0]);
        assertEquals(4, npc.stats[9]);
        assertEquals(1, npc.stats[10]);
        assertEquals(Arrays.asList(hero), npc.getBindings((byte) 1));
        assertEquals(Arrays.asList(npc), hero.getBindings((byte) 2));

        // Without state 2 and with no area the skill is timed: it lands on the caster itself.
        int own = hero.stats[0] = hero.stats[1] = 100;
        DataFile timed = new DataFile().s(-1).b(1).s(4).b(0).s(0).s(0).s(0).s(0).b(0);
        timed.i(0).b(0).s(0, 0, 0, 0).i(0).i(0).i(0);
        SkillEffect self = new SkillEffect();
        self.read(timed.in());
        self.resetTarget(hero);
        self.process(hero);
        assertEquals(own - 30, hero.stats[0]);
    }

    /** A skill from the two units of a selection (kind 0) onto the one of a kind 1 list pairs them only that far. */
    @Test
    public void aSkillBetweenTwoBoundListsOfDifferentSizesHitsAsManyPairsAsTheShorterHolds() throws Exception {
        near(0, 0, 100, 2);
        Actor hero = unit(0);
        hero.addActiveBinding(unit(3));
        DataSorter selection = new DataSorter(engine.getSceneAddin());
        selection.init(new short[28], new int[0], null);
        selection.attributes[10] = 50;
        selection.attachTo(hero);
        RadixSorter marked = new RadixSorter(engine.getSceneAddin());
        marked.init(new short[28], new int[0], null);
        marked.attributes[10] = 51;
        marked.attachTo(hero);
        DataFile cast = new DataFile().s(50).b(1).s(4).b(0).s(1).s(13).s(0).s(2).s(51);
        cast.i(0).b(0).s(0, 0, 0, 0).s(0, 0, 0).i(-1).b(0).b(0, 0, 0, 0).i(0, 0, 0);
        SkillEffect skill = new SkillEffect();
        skill.read(cast.in());
        skill.resetTarget(hero);
        skill.process(hero);
        assertEquals(Arrays.asList(unit(1)), unit(3).getBindings((byte) 1));
    }

    /**
     * A timed skill that names skill 0 (its index in variable 0, flag 512; shipped: at most 5 ticks,
     * a hit adds 5 to stat 9): it lands on the hero through the skill's executor and lasts 3 ticks,
     * then its effect at the end ("stat 10 += 1") runs.
     */
    @Test
    public void aTimedSkillHitsThroughItsExecutorAndRunsItsEndEffectsWhenItsTimeRunsOut() throws Exception {
        Actor hero = unit(0);
        hero.stats[0] = hero.stats[1] = 100;
        hero.stats[4] = 100;
        DataFile timed = new DataFile().s(-1).b(1).s(4).b(0).s(0).s(0).s(512).s(0).b(0).s(0);
        timed.i(3).b(0).s(0, 0, 0, 0).i(0).i(0);
        timed.i(1).b(0).b(2).s(10).b(1).b(3).i(1);
        SkillEffect skill = new SkillEffect();
        skill.read(timed.in());
        skill.resetTarget(hero);
        skill.process(hero);
        // Skill 0's stat 7 at level 0 (10) at 100% of stat 4.
        assertEquals(90, hero.stats[0]);
        assertEquals(5, hero.stats[9]);
        hero.tick();
        hero.tick();
        assertEquals(0, hero.stats[10]);
        frames(100);
        assertEquals(1, hero.stats[10]);
        assertEquals(90, hero.stats[0]);
    }

    @Test
    public void theCursorImagesAreShownAtTheActorWithTheAlphaOfASlotOrHidden() throws Exception {
        Actor npc = unit(1);
        TimedFrameSequence mark = new TimedFrameSequence();
        mark.read(new DataFile().s(-1).s(1).s(5, -8).b(1).in());
        npc.slots[1] = 50;
        mark.process(npc);
        List<String> calls = new ArrayList<>();
        Canvas2 canvas = recordingCanvas(calls);
        engine.getCursorHelper().draw(canvas);
        // (32 + 5, 32 - 8), centred: the 16-pixel marker starts 8 up and left.
        assertTrue(calls.toString(), calls.contains("fillCircle[29, 16, 16, 16]"));
        assertTrue(calls.contains("setAlpha[128]"));
        npc.slots[1] = -100;
        mark.process(npc);
        calls.clear();
        engine.getCursorHelper().draw(canvas);
        assertFalse(calls.toString(), calls.toString().contains("fillCircle"));
    }
}
