package app.model;

import app.core.Actor;
import app.engine.GameEngine;
import app.resources.AbstractConfig;
import app.resources.LevelRunner;
import app.resources.Task;
import app.resources.TaskProvider;

import com.app.DataFile;
import com.app.GameTest;
import com.app.Scenes;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Script actions and conditions as the event tables build them (ComponentFactory): the stat
 * update's assignment operators and the conditions' compare operators.
 */
public class StatUpdateActionTest extends GameTest {
    private TaskProvider factory;
    private Actor hero;

    @Before
    public void enterScene() throws Exception {
        Scenes.scene(4, 4, 3, 0);
        hero = enter(4).getUnitAt(0);
        factory = ((LevelRunner) engine.getModule(GameEngine.LEVELS)).getRenderer();
    }

    /** Stat update 35 on hero slot 1 with op: the value is variable 1 (0) adjusted by scale and offset. */
    private int update(int start, int op, int scale, int offset) throws Exception {
        hero.slots[1] = start;
        AbstractConfig action = factory.getLabel(35);
        action.read(new DataFile().s(100).b(0).s(1).b(op).s(0).b(3).s(1).b(scale).i(offset).in());
        assertEquals(0, action.resolveByte(hero));
        return hero.slots[1];
    }

    @Test
    public void statUpdateAssignsThroughItsOperator() throws Exception {
        assertEquals(3, update(10, 0, 1, 3));
        assertEquals(13, update(10, 1, 1, 3));
        assertEquals(7, update(10, 2, 1, 3));
        assertEquals(30, update(10, 3, 1, 3));
        assertEquals(3, update(10, 4, 1, 3));
        assertEquals(1, update(10, 5, 1, 3));
        // Dividing by zero, or an unknown operator, leaves the value.
        assertEquals(10, update(10, 4, 3, 0));
        assertEquals(10, update(10, 9, 1, 3));
        // The scale operator adjusts the value first: 0 - 5.
        assertEquals(-5, update(10, 0, 2, 5));
    }

    @Test
    public void globalUpdatesNeedNoActor() throws Exception {
        AbstractConfig action = factory.getLabel(35);
        // variable 2 = variable 1 + 42, for an actor id that no unit has
        action.read(new DataFile().s(999).b(3).s(2).b(0).s(0).b(3).s(1).b(1).i(42).in());
        action.resolveByte(hero);
        assertEquals(42, variable(2));
    }

    @Test
    public void conditionsCompareThroughTheirOperator() throws Exception {
        engine.getGameDataAddin().getSystemVariate(0).setValue(5);
        boolean[] expected = {true, false, false, true, false, true, false};
        for (int op = 0; op < expected.length; op++) {
            // game data condition 1: variable 0 <op> 5
            Task condition = factory.getTask(1);
            condition.read(new DataFile().s(0).b(op).i(5).in());
            assertEquals("op " + op, expected[op], condition.matches(hero));
        }
        Task below = factory.getTask(1);
        below.read(new DataFile().s(0).b(4).i(6).in());
        assertTrue(below.matches(hero));
    }
}
