package com.app;

import android.os.Looper;

import anim.sprite.SceneInfo;
import anim.sprite.TileMap;

import app.core.Actor;
import app.engine.GameEngine;
import app.form.FormManager;
import app.form.ManagedForm;
import app.render2.BattleScene;
import app.render2.MapScene;
import app.render.Canvas2;
import app.render.ResourceLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that need the running game: MainActivity started as the launcher starts it,
 * its first second of frames run, and stopped again after the test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected GameEngine engine;

    @Before
    public void startGame() throws Exception {
        writeData();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        frames(1000);
        engine = GameEngine.getInstance();
    }

    @After
    public void stopGame() {
        controller.pause().stop().destroy();
    }

    /** Writes the test's own data files, which the game reads in place of the shipped ones, before it starts. */
    protected void writeData() throws Exception {
    }

    /** Puts a script of the test's own in the data folder, in place of the shipped one, and loads it. */
    protected static void loadScript(String source) throws IOException {
        DataFile.write(ResourceLoader.appendHyphen(new StringBuilder()).toString(), source.getBytes(StandardCharsets.UTF_8));
        GameEngine.getInstance().getJsEngine().loadScript();
    }

    /** Opens the dialog "<id>.u" (the shipped one is 1) and lets it show. */
    protected static ManagedForm openDialog(int id) {
        ManagedForm dialog = FormManager.getInstance().createDialog(id + ".u");
        dialog.showDialog();
        frames(50);
        return dialog;
    }

    /** Switches to scene id (its files written by Scenes) as the game does, or to null without its data. */
    protected static BattleScene enter(int id) {
        return GameEngine.getInstance().getSceneAddin().createScene(id, progress -> { }, 0, 90);
    }

    /** Enters scene id of its own (Scenes.scene: a 4 x 3 map, the hero and an NPC at 32, 32) and gives the NPC (id 101). */
    protected Actor enterWithNpc(int id) throws IOException {
        Scenes.scene(id, 4, 3, 0, 1);
        enter(id);
        return engine.getActor((short) 101);
    }

    /** A plain hit of the value on the target from the attacker (null for none); a heal in mode 2. */
    protected static void hit(Actor attacker, Actor target, int value, int mode) {
        target.receiveHit(attacker, null, null, value, 100, (byte) mode, false, false, false, false, false, false, false,
                false, false, false, false, false, false, false, null, null);
    }

    /** A battle view of the test's own over map id (its count file written by Scenes), for sprites to fly over. */
    protected static BattleScene battleView(int mapId) throws Exception {
        TileMap map = ((SceneInfo) GameEngine.getInstance().getModule(GameEngine.MAPS)).getSceneAt(mapId, false);
        MapScene scene = GameEngine.getInstance().getSceneAddin();
        BattleScene world = new BattleScene(scene, scene.getSceneRegistry());
        world.setMap(map);
        return world;
    }

    /** The value of the game data's system variable id. */
    protected static int variable(int id) {
        return GameEngine.getInstance().getGameDataAddin().getSystemVariate(id).getValue();
    }

    /** How many of goods id the game holds. */
    protected static int goods(int id) {
        return GameEngine.getInstance().getGameDataAddin().getGoods((short) id).getCount();
    }

    /** A canvas that records each call made on it as its name and arguments. */
    protected static Canvas2 recordingCanvas(List<String> calls) {
        return (Canvas2) Proxy.newProxyInstance(Canvas2.class.getClassLoader(), new Class<?>[] {Canvas2.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return method.getReturnType() == int.class ? 0 : null;
                });
    }

    /** What the game prints as errors while it runs the given step. */
    protected static String errorsOf(Runnable step) {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            step.run();
        } finally {
            System.setErr(old);
        }
        return err.toString();
    }

    /** Lets the game run for that many milliseconds of frames, as a device would. */
    protected static void frames(int millis) {
        // The game times its intro with the wall clock, so frames are paced in real time too.
        for (int t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
