package phz449;

import animation.AnimFiles;

import app.core.Actor;
import app.core.BasicActor;
import app.core2.Gdx;
import app.engine.GameEngine;
import app.render.LogHelper;
import app.render2.BattleScene;

import com.app.DataFile;
import com.app.GameTest;
import com.app.Scenes;
import com.badlogic.gdx.backends.android.AndroidGL;

import org.junit.Before;
import org.junit.Test;

import sprites.SpriteEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Projectile sprites: the bank the engine starts reads its parts from sprites.dat, takes their
 * animations from the game data's bank, and flies pooled sprites over a battle map until they hit
 * an actor or a wall.
 */
public class SpriteBankTest extends GameTest {
    private BattleScene world;
    private SpriteBank bank;

    @Override
    protected void writeData() throws Exception {
        AnimFiles.header(1, 2);
        // One flight frame with an 8x8 attack box round the sprite; bank 1 flies a frame without one.
        AnimFiles.entry(0, AnimFiles.frame(0, -1, new int[] {-4, -4, 8, 8}, 0));
        AnimFiles.entry(1, AnimFiles.frame(0, -1, 0));
        AnimFiles.image(0, 1);
        // Value 30, speed 10 at angle 0; on hit stat 9 += 2; on contact stat 12 += 7.
        AnimFiles.sprite(2, 30, 10, 9, 2, new DataFile().i(1).b(1).s(1).bool(false).i(-12).s(-7));
        // The shipped value-change effect 0 (8 clips of speed 1, no frames) gets a damage clip
        // (0) of speed 2 rising 3, then 5 pixels (quick), then 1 (slow).
        byte[] db = AnimFiles.gameDataStartingWithEntry0();
        DataFile plain = new DataFile().s(1).b(8);
        DataFile clip = new DataFile().s(1).b(8).s(2, 2, 3, 5, 1, 1);
        for (int i = 0; i < 8; i++) {
            plain.s(1, 0, 0);
            if (i > 0) {
                clip.s(1, 0, 0);
            }
        }
        int at = new String(db, "ISO-8859-1").indexOf(new String(plain.toBytes(), "ISO-8859-1"));
        DataFile.write("game.db", Arrays.copyOf(db, at), clip.toBytes(),
                Arrays.copyOfRange(db, at + plain.toBytes().length, db.length));
        // A 25x15 map of 32-pixel tiles, with a wall in column 10.
        Scenes.map(0, 25, 15, 10);
    }

    @Before
    public void loadBank() throws Exception {
        // The game data preloads the animations its records name; this one stands for them.
        engine.getGameDataAddin().getLibrary().loadEntry("", (short) 0, true, true);
        engine.getGameDataAddin().getLibrary().loadEntry("", (short) 1, true, true);
        world = battleView(0);
        bank = (SpriteBank) engine.getModule(GameEngine.SPRITES);
    }

    private BasicActor actor(int x, int y) throws Exception {
        BasicActor actor = new BasicActor(engine.getSceneAddin());
        short[] attributes = new short[28];
        attributes[7] = (short) x;
        attributes[8] = (short) y;
        actor.init(attributes, new int[4], null);
        actor.setProperties(new int[39]);
        actor.stats[0] = 100;
        actor.stats[1] = 100;
        actor.attachTo(world);
        return actor;
    }

    private SpriteEntity shoot(Actor shooter, Actor target) {
        return shoot(0, shooter, target, true);
    }

    /** A sprite of the bank from the shooter towards the target; flag 16384 makes it hit only the target. */
    private SpriteEntity shoot(int index, Actor shooter, Actor target, boolean targetOnly) {
        assertEquals(0, bank.drawBank(index, 0, shooter.getX(), shooter.getY(), shooter, target, (byte) 0,
                (short) 0x8000, (short) 0, false, false, false, false, false, false, false, false, false, false, false,
                false, false, false, true, targetOnly, 0, null, (short) 0, false));
        return bank.getSpriteList().get(bank.getSpriteList().size() - 1);
    }

    @Test
    public void aProjectileFliesToItsTargetHitsItOnceAndAppliesItsEffects() throws Exception {
        BasicActor shooter = actor(100, 100);
        BasicActor target = actor(200, 100);
        SpriteEntity sprite = shoot(shooter, target);
        assertTrue(sprite.isActive3());
        bank.applyVisitor(world);
        assertEquals(110, sprite.getX());
        // Out of reach: the target is untouched.
        assertEquals(100, target.stats[0]);
        // The scene draws the sprites in its view.
        AndroidGL gl = (AndroidGL) Gdx.gl;
        LogHelper canvas = new LogHelper();
        canvas.setup(800, 480);
        int vertices = gl.vertices;
        canvas.begin();
        bank.touchSprites(canvas, 0, 0, 0, 0, 800, 480);
        canvas.end();
        assertEquals(vertices + 6, gl.vertices);
        for (int i = 0; i < 10 && target.stats[0] == 100; i++) {
            bank.applyVisitor(world);
        }
        assertEquals(70, target.stats[0]);
        assertEquals(2, target.stats[9]);
        assertEquals(7, target.stats[12]);
        assertEquals(100, shooter.stats[0]);
        // It stops at the hit and, with no impact action, goes back to the pool.
        bank.applyVisitor(world);
        assertFalse(sprite.isActive3());
        bank.applyVisitor(world);
        assertEquals(70, target.stats[0]);
        assertTrue(shoot(shooter, target) == sprite);
    }

    @Test
    public void aWallOrTheEdgeOfTheViewStopsAProjectile() throws Exception {
        BasicActor shooter = actor(100, 100);
        // Behind the wall in column 10 (x 320 to 351).
        BasicActor target = actor(400, 100);
        SpriteEntity sprite = shoot(shooter, target);
        for (int i = 0; i < 40 && sprite.isActive3(); i++) {
            bank.applyVisitor(world);
        }
        assertFalse(sprite.isActive3());
        assertTrue(sprite.getX() >= 320 && sprite.getX() < 352);
        assertEquals(100, target.stats[0]);

        BasicActor away = actor(100, 100);
        away.attributes[7] = -500;
        SpriteEntity lost = shoot(shooter, away);
        for (int i = 0; i < 40 && lost.isActive3(); i++) {
            bank.applyVisitor(world);
        }
        assertFalse(lost.isActive3());
        assertTrue(lost.getX() < 0);
    }

    @Test
    public void aShotWithoutFlag16384HitsTheScenesUnitsOnceItsNumberRisingInTheAttackersClip() throws Exception {
        Scenes.units(0, 0, 1);
        Scenes.events(0, new DataFile().s(0));
        BattleScene scene = enter(0);
        Actor hero = scene.getUnitAt(0);
        Actor npc = scene.getUnitAt(1);
        // The hero's hits show in effect 0's clips; the NPC shows clips (flag 64).
        hero.attributes[27] = 0;
        npc.setFlag(64);
        SpriteEntity sprite = shoot(0, hero, npc, false);
        for (int i = 0; i < 10 && sprite.isActive3(); i++) {
            bank.applyVisitor(scene);
        }
        assertFalse(sprite.isActive3());
        assertEquals(70, npc.stats[0]);
        assertEquals(2, npc.stats[9]);
        // "-30" at the NPC (32, 32), each rise held two draws: 3, 5, then 1 pixel up, then gone.
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            List<String> calls = new ArrayList<>();
            npc.render(recordingCanvas(calls), 0, 0);
            calls.stream().filter(c -> c.startsWith("drawTextCentered")).forEach(numbers::add);
        }
        assertEquals(6, numbers.size());
        assertTrue(numbers.get(0), numbers.get(0).startsWith("drawTextCentered[-30, 32, 32,"));
        assertEquals("[32, 32, 29, 29, 24, 24]", numbers.stream().map(c -> c.split(", ")[2]).collect(Collectors.toList()).toString());
    }

    @Test
    public void aFrameWithoutAnAttackBoxHitsNothing() throws Exception {
        BasicActor shooter = actor(100, 100);
        // its tile box (184, 78 to 216, 110) lies across the sprite's path
        BasicActor target = actor(200, 110);
        SpriteEntity sprite = shoot(1, shooter, target, true);
        for (int i = 0; i < 15; i++) {
            bank.applyVisitor(world);
        }
        assertTrue(sprite.getX() > 200);
        assertEquals(100, target.stats[0]);
        assertEquals(0, target.stats[9]);
    }
}
