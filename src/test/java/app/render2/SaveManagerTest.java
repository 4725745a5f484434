/*
 * Each test starts in scene 6, with scene 7 written as a second place to go, and keeps the
 * engine's game data, the scene registry and that scene in shared fields. The helper save runs the
 * script's save action on the hero, with mode 0 for the archive and 2 for the system variables.
 * The tests then change or zero the live values, call loadRecord with the matching record suffix,
 * and check which values come back. A test that restarts the game must fetch the registry again
 * from the new run before loading.
 */
package app.render2;

import app.core.Actor;
import app.core.ActorDefinition;
import app.item.GameDataLoader;
import app.item.ItemDescription;
import app.model.GameDataAction;

import com.app.DataFile;
import com.app.GameTest;
import com.app.Scenes;

import org.junit.Before;
import org.junit.Test;

import java.io.File;

import static org.junit.Assert.*;

/**
 * Saves: the script's save action (GameDataAction) writes the game archive or the system
 * variables through SaveManager to the record store, and SaveManager's load reads them back.
 */
public class SaveManagerTest extends GameTest {
    /**
     * Record suffixes passed to loadRecord; the archive of slot 0 is stored as "record/0" plus
     * ARCHIVE under the app's files directory.
     */
    private static final String ARCHIVE = ".wWbNOdmeUddeof", SYSTEM = ".IRn9nwH";
    private GameDataLoader data;
    private SaveManager saves;
    private BattleScene scene;

    @Before
    public void enterScene() throws Exception {
        Scenes.scene(6, 4, 3, 0, 2);
        Scenes.scene(7, 4, 3, 0);
        data = engine.getGameDataAddin();
        saves = engine.getSceneAddin().getSceneRegistry();
        scene = enter(6);
    }

    /**
     * The action reads only its mode byte, and a result of 0 from resolveByte counts as a
     * successful save, so any failed write fails the calling test here.
     */
    private void save(int mode) throws Exception {
        GameDataAction action = new GameDataAction();
        action.read(new DataFile().b(mode).in());
        assertEquals(0, action.resolveByte(scene.getUnitAt(0)));
    }

    /**
     * Values go to system variables 0, 1, 2 in order, and variable(i) reads them back.
     */
    private void setVariables(int... values) {
        for (int i = 0; i < values.length; i++) {
            data.getSystemVariate(i).setValue(values[i]);
        }
    }

    @Test
    public void theArchiveKeepsTheGameAndLoadBringsItBack() throws Exception {
        Actor hero = scene.getUnitAt(0);
        setVariables(11, 22, 33);
        ((ItemDescription) data.getTaskDatas()[1]).setValue((short) 4);
        hero.slots[1] = 9;
        hero.stats[5] = 50;
        scene.getUnitAt(1).attributes[7] = 70;
        save(0);
        assertTrue(new File(activity.getFilesDir(), "record/0" + ARCHIVE).exists());
        // Changed after the save so the later check of 70 proves the value comes from the record
        // and not from the live unit.
        scene.getUnitAt(1).attributes[7] = 10;

        // Leaving for scene 7 disposes scene 6, so the load below must restore the unit states
        // without the saved scene being current.
        enter(7);
        setVariables(0, 0, 0);
        ((ItemDescription) data.getTaskDatas()[1]).setValue((short) 0);
        hero.slots[1] = 0;
        hero.stats[5] = 0;
        assertTrue(saves.loadRecord(0, -1, ARCHIVE));

        // getLevel reports the scene id stored in the archive, which is then entered to rebuild
        // its units.
        assertEquals(6, saves.getLevel());
        // The archive holds the disabled objects (variable 1); the others have their own record.
        assertEquals(22, variable(1));
        assertEquals(0, variable(0));
        assertEquals(4, ((ItemDescription) data.getTaskDatas()[1]).getValue());
        assertEquals(9, hero.slots[1]);
        assertEquals(50, hero.stats[5]);
        BattleScene back = enter(saves.getLevel());
        assertEquals(70, back.getUnitAt(1).getX());
    }

    @Test
    public void aSaveLoadsAtTheNextStartBeforeAnySceneWithTheGoodsAPageGave() throws Exception {
        Scenes.map(8, 4, 3);
        Scenes.units(8, 0, 2);
        // the hero's page, once: give 3 of goods 1
        Scenes.events(8, new DataFile().s(2, 1).b(0, 0, 4).s(1).s(0).s(1).s(20).s(0, 1, 3).s(0));
        scene = enter(8);
        frames(300);
        assertEquals(3, goods(1));
        setVariables(0, 22, 0);
        scene.getUnitAt(0).stats[5] = 50;
        scene.getUnitAt(1).attributes[7] = 70;
        save(0);

        stopGame();
        startGame();
        saves = engine.getSceneAddin().getSceneRegistry();
        // The restart clears the goods, so the 3 that follow can only come from the archive.
        assertEquals(0, goods(1));
        assertTrue(saves.loadRecord(0, -1, ARCHIVE));
        assertEquals(8, saves.getLevel());
        assertEquals(3, goods(1));
        assertEquals(22, variable(1));
        ActorDefinition hero = BattleScene.getUnitPool()[0];
        assertEquals(50, hero.stats[5]);
        assertTrue(hero.contains(engine.getGameDataAddin().getGoods((short) 1)));

        BattleScene back = enter(saves.getLevel());
        frames(300);
        assertSame(hero, BattleScene.getFocusUnit());
        assertEquals(70, back.getUnitAt(1).getX());
        // The focus hero's page gives its goods again in the scene entered after the load.
        assertEquals(6, goods(1));
    }

    @Test
    public void theSystemVariablesHaveTheirOwnRecord() throws Exception {
        setVariables(11, 22, 33);
        save(2);
        setVariables(0, 0, 0);
        // Only variables 0 and 2 come back, as 11 and 33. Variable 1 stays 0 because its value
        // lives in the archive, not in this record.
        assertTrue(saves.loadRecord(0, -1, SYSTEM));
        assertEquals(11, variable(0));
        assertEquals(0, variable(1));
        assertEquals(33, variable(2));
    }

    @Test
    public void loadingARecordNeverSavedFails() {
        // Slot 3 was never written, so both kinds of record report false instead of throwing.
        assertFalse(saves.loadRecord(3, -1, ARCHIVE));
        assertFalse(saves.loadRecord(3, -1, SYSTEM));
    }
}
