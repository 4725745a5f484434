package app.binding;

import anim.sprite.TileMap;
import animation.AnimFiles;

import app.core.BasicActor;
import app.engine.GameEngine;
import app.render.Canvas2;
import app.render2.BattleScene;

import com.app.DataFile;
import com.app.GameTest;
import com.app.Scenes;

import org.junit.Test;

import phz449.SpriteBank;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The cursor commands of an effect sprite's frames (AnimationHost.dispatch, run by SpriteEntity on
 * each enabled frame): the frames' alpha mode shows the renderer's marker images at the sprite,
 * shakes the battle view or hides the markers again.
 */
public class AnimationHostTest extends GameTest {
    private final List<String> calls = new ArrayList<>();
    private final Canvas2 canvas = recordingCanvas(calls);

    @Override
    protected void writeData() throws Exception {
        AnimFiles.header(0, 1);
        // The sprite steps its animation before it runs the frame's command, so the first frame
        // is held a step to be run.
        AnimFiles.entry(0, AnimFiles.enabledFrame(1, 6, 5, 3, -2), AnimFiles.enabledFrame(0, 8, 10, 4, 6),
                AnimFiles.enabledFrame(0, 3, 0, 0, 0, 0, 4, 6, 1), AnimFiles.enabledFrame(0, 1, 0, 0, 0));
        // One sprite part of animation 0 that stays where it starts (speed 0) and loops its frames.
        AnimFiles.sprite(1, 0, 0, 0, 0, new DataFile().i(0));
        Scenes.map(0, 25, 15);
    }

    private List<String> markers() {
        calls.clear();
        engine.getCursorHelper().draw(canvas);
        List<String> circles = new ArrayList<>();
        for (int i = 0; i < calls.size(); i++) {
            if (calls.get(i).startsWith("fillCircle")) {
                circles.add(calls.get(i - 1) + calls.get(i));
            }
        }
        return circles;
    }

    @Test
    public void eachFramesAlphaModeRunsItsCursorCommand() throws Exception {
        engine.getGameDataAddin().getLibrary().loadEntry("", (short) 0, true, true);
        BattleScene world = battleView(0);
        BasicActor owner = new BasicActor(engine.getSceneAddin());
        owner.init(new short[28], new int[4], null);
        owner.attachTo(world);
        SpriteBank bank = (SpriteBank) engine.getModule(GameEngine.SPRITES);
        // The sprite starts at (100, 60) in the camera's view.
        int sx = TileMap.getCameraX() + 100, sy = TileMap.getCameraY() + 60;
        assertEquals(0, bank.drawBank(0, 0, sx, sy, owner, owner, (byte) 0, (short) 0x8000, (short) 0, false,
                false, false, false, false, false, false, false, false, false, false, false, false, false, true,
                true, 0, null, (short) 0, false));

        // The markers stand in the view: the sprite less the camera, centred.
        int x = sx - TileMap.getCameraX() - TileMap.getScrollAccumX() + TileMap.getCameraOffsetX() - 8;
        int y = sy - TileMap.getCameraY() - TileMap.getScrollAccumY() + TileMap.getCameraOffsetY() - 8;
        bank.applyVisitor(world);
        // Mode 6: the primary marker at the sprite moved by the frame's (3, -2), alpha depth 5 / 10.
        String primary = "setAlpha[128]fillCircle[" + (x + 3) + ", " + (y - 2) + ", 16, 16]";
        assertEquals(Arrays.asList(primary), markers());
        bank.applyVisitor(world);
        // Mode 8: the secondary one at (4, 6) from the sprite, alpha 10 / 10.
        assertEquals(Arrays.asList(primary, "setAlpha[255]fillCircle[" + (x + 4) + ", " + (y + 6) + ", 16, 16]"),
                markers());
        assertTrue(world.isIdle());
        bank.applyVisitor(world);
        // Mode 3: the view shakes by the frame's modes.
        assertFalse(world.isIdle());
        bank.applyVisitor(world);
        // Mode 1: both markers are hidden.
        assertEquals(0, markers().size());
    }
}
