package app.binding;

import anim.sprite.SceneInfo;
import anim.sprite.TileMap;
import animation.AnimFiles;

import app.core.BasicActor;
import app.engine.GameEngine;
import app.render.Canvas2;
import app.render2.BattleScene;
import app.render2.MapScene;

import com.app.GameTest;

import org.junit.Before;
import org.junit.Test;

import phz449.SpriteBank;

import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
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
    private final Canvas2 canvas = (Canvas2) Proxy.newProxyInstance(Canvas2.class.getClassLoader(),
            new Class<?>[] {Canvas2.class}, (proxy, method, args) -> {
                calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                return method.getReturnType() == int.class ? 0 : null;
            });

    /** An enabled frame held hold + 1 steps, of the given alpha mode, depth, x, y and four mode bytes. */
    private static AnimFiles.Body frame(int hold, int alphaMode, int depth, int x, int y, int... modes) {
        return out -> {
            for (int i = 0; i < 6; i++) {
                out.writeBoolean(true);
            }
            out.writeShort(0);
            out.writeShort(hold);
            out.writeShort(100);
            out.writeShort(100);
            out.writeByte(1);
            out.writeByte(alphaMode);
            out.write(new byte[16]);
            out.writeByte(depth);
            out.writeShort(x);
            out.writeShort(y);
            out.writeShort(0);
            for (int i = 0; i < 4; i++) {
                out.writeByte(modes.length > i ? modes[i] : 0);
            }
            out.writeInt(-1);
            out.writeInt(-1);
            out.writeByte(0);
            out.write(new byte[8]);
            out.writeShort(0);
        };
    }

    /** One sprite part of animation 0 that stays where it starts (speed 0) and loops its frames. */
    private static void part(DataOutputStream out) throws IOException {
        out.writeInt(1);
        out.writeShort(1);
        out.writeShort(1);
        out.writeShort(0);
        out.writeShort(0);
        out.writeShort(0);
        out.writeByte(0);
        out.writeByte(0);
        out.writeInt(0);
        out.write(new byte[7 * 2]);
        out.writeShort(2);
        out.writeShort(0);
        out.writeShort(0);
        out.writeByte(0);
        out.writeInt(0);
        out.writeInt(-1);
        out.writeByte(0);
        out.write(new byte[3 + 3 * 4]);
    }

    @Before
    @Override
    public void startGame() {
        try {
            AnimFiles.header(0, 1);
            // The sprite steps its animation before it runs the frame's command, so the first frame
            // is held a step to be run.
            AnimFiles.entry(0, frame(1, 6, 5, 3, -2), frame(0, 8, 10, 4, 6), frame(0, 3, 0, 0, 0, 0, 4, 6, 1),
                    frame(0, 1, 0, 0, 0));
            AnimFiles.write("sprites.dat", AnimationHostTest::part);
            AnimFiles.write("count0", out -> {
                out.writeInt(1);
                out.writeShort(32);
                out.writeShort(32);
                out.writeShort(25);
                out.writeShort(15);
                out.writeShort(1);
                out.writeShort(1);
                out.write(new byte[8 + 4 + 4 + 25 * 15 * 2 + 4 + 25 * 15 * 2]);
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        super.startGame();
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
        TileMap map = ((SceneInfo) engine.getModule(GameEngine.MAPS)).getSceneAt(0, false);
        MapScene scene = engine.getSceneAddin();
        BattleScene world = new BattleScene(scene, scene.getSceneRegistry());
        world.setMap(map);
        BasicActor owner = new BasicActor(scene);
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
