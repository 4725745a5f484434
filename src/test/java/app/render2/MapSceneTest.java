package app.render2;

import anim.sprite.TileMap;
import animation.AnimFiles;
import app.core.Actor;
import app.geometry.Bounds;
import app.render.ResourceLoader;

import com.app.DataFile;
import com.app.GameTest;
import com.app.Scenes;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/**
 * Scene switches: MapScene.createScene through SaveManager to a BattleScene that the engine
 * updates and draws every frame.
 */
public class MapSceneTest extends GameTest {

    /**
     * The units' animations (ids 100 and 101): one action, a frame held two steps with a body and
     * a hit box drawing image 0, then a frame with an attack box drawing images 0 and 1.
     */
    @Override
    protected void writeData() throws Exception {
        AnimFiles.header(2, 102);
        for (int id = 100; id < 102; id++) {
            AnimFiles.entry(id, AnimFiles.frame(1, new int[][] {{-8, -16, 16, 16}, null, {-4, -12, 8, 8}}, 0),
                    AnimFiles.frame(0, new int[][] {{-8, -16, 16, 16}, {0, -8, 20, 4}}, 0, 1));
        }
        AnimFiles.image(0, 1);
        AnimFiles.image(1, 3);
    }

    private static String box(Bounds b) {
        return b == null ? "none" : b.x + "," + b.y + " " + b.width + "x" + b.height;
    }

    /** One step of the unit, then what it shows: its boxes and the images it draws. */
    private static String step(Actor unit, List<String> calls) {
        unit.update();
        calls.clear();
        unit.render(recordingCanvas(calls), 0, 0);
        return box(unit.getBounds()) + " hit " + box(unit.getHitBounds()) + " attack " + box(unit.getAreaBounds())
                + " images " + calls.stream().filter(c -> c.startsWith("drawImage")).count();
    }

    @Test
    public void aMapHeaderThatEndsEarlyIsReported() throws Exception {
        new DataFile().i(0, 10).save(ResourceLoader.appendDelimiter(new StringBuilder()).toString());
        assertTrue(errorsOf(() -> engine.getSceneAddin().setCallback(engine)).contains("EOFException"));
    }

    @Test
    public void aUnitPlaysItsAnimationAndShowsAndDrawsEachFrameWithItsBoxes() throws Exception {
        Scenes.scene(1, 4, 3, 0, 1);
        Actor npc = enter(1).getUnitAt(1);
        frames(200);
        assertNotNull(npc.findEntry(true));

        // At (32, 32): from the start of its action, the first frame for two steps, then the second.
        npc.resetAnim();
        List<String> calls = new ArrayList<>();
        assertEquals("24,16 16x16 hit 28,20 8x8 attack none images 1", step(npc, calls));
        assertSame(npc.findEntry(true), npc.findRecord(true));
        assertEquals("24,16 16x16 hit none attack 32,24 20x4 images 2", step(npc, calls));
        assertEquals("32,24 20x4", box(npc.midLayer()));
        assertNull(npc.frontLayer());

        // A copy of the unit, as a battle clones one, steps its own animation from the first frame.
        Actor copy = (Actor) npc.clone();
        assertEquals("24,16 16x16 hit 28,20 8x8 attack none images 0", step(copy, calls));
    }

    @Test
    public void createSceneLoadsMapAndUnitsAndTheEngineRunsIt() throws Exception {
        Scenes.scene(1, 40, 20, 0, 1);
        int[] progress = new int[2];
        BattleScene scene = engine.getSceneAddin().createScene(1, p -> progress[p < 50 ? 0 : 1] = p, 0, 90);

        assertSame(scene, engine.getSceneAddin().getCurrentScene());
        assertArrayEquals(new int[] {30, 60}, progress);
        assertEquals(1280, engine.getSceneAddin().getMapWidth());
        assertEquals(2, engine.getSceneAddin().getSceneActorCount());
        assertEquals(32, engine.getActor((short) 101).getX());
        assertSame(scene.getUnitAt(0), BattleScene.getFocusUnit());

        // Each frame the units update (the camera follows the cursor unit) and the board is
        // drawn (a shake runs its steps down).
        scene.getUnitAt(1).attributes[7] = 700;
        scene.getUnitAt(1).attributes[8] = 400;
        scene.selectUnit(1);
        scene.setAnimation(0, 6, 3, (byte) 0);
        assertFalse(scene.isIdle());
        frames(200);
        assertEquals(700 - 400, TileMap.getCameraX());
        assertEquals(640 - 480, TileMap.getCameraY());
        assertTrue(scene.isIdle());
    }

    @Test
    public void leavingASceneKeepsItsUnitStatesForTheReturn() throws Exception {
        Scenes.scene(1, 4, 3, 0, 2);
        Scenes.scene(2, 4, 3, 0);

        BattleScene first = enter(1);
        Actor hero = first.getUnitAt(0);
        Actor unit = first.getUnitAt(1);
        unit.attributes[7] = 77;
        unit.slots[1] = 5;
        BattleScene second = enter(2);
        // The pooled hero is the same actor in every scene.
        assertSame(hero, second.getUnitAt(0));
        assertTrue(first.isDisposed());
        assertEquals(2, engine.getSceneAddin().getCurSceneId());
        assertNull(engine.getActor((short) 101));

        Actor back = enter(1).getUnitAt(1);
        assertNotSame(unit, back);
        assertEquals(77, back.getX());
        assertEquals(5, back.slots[1]);
        assertTrue(second.isDisposed());
    }

    @Test
    public void aUnitMovedToTheFrontKeepsEveryOtherUnitInTheDrawOrder() throws Exception {
        Scenes.scene(1, 4, 3, 0, 2, 2);
        BattleScene scene = enter(1);
        scene.rebuildDrawList();
        // Flag 33554432 puts the last unit in the front band; the rest move back one place.
        scene.getUnitAt(2).setFlag(33554432);
        scene.rebuildDrawList();
        assertEquals(3, scene.getUnitCount());
        assertEquals(List.of(scene.getUnitAt(2), scene.getUnitAt(0), scene.getUnitAt(1)),
                scene.getDrawList().subList(0, 3));
    }

    @Test
    public void aSceneLeftBeforeItsFirstFrameLetsTheNextOneRun() throws Exception {
        Scenes.scene(1, 4, 3, 0, 1);
        Scenes.scene(2, 4, 3, 0);
        enter(1);
        BattleScene second = enter(2);
        frames(100);
        assertSame(second, engine.getSceneAddin().getCurrentScene());
    }

    @Test
    public void aSceneWithoutItsDataIsNotEntered() {
        assertNull(enter(9));
        assertNull(engine.getSceneAddin().getCurrentScene());
        frames(50);
    }
}
