/*
 * Drives DragHandler with real touches on the stage view and checks where it puts the hero. Each
 * test calls hero() first, which enters the scene and finds the stage view that touch needs, then
 * alternates touches with process calls; each call is one run of the handler against the engine's
 * current touch.
 */
package app.gesture;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import anim.sprite.TileMap;

import app.codec.MouseEventInfo;
import app.core.Actor;
import app.render2.BattleScene;

import com.app.DataFile;
import com.app.GameTest;
import com.app.Scenes;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The drag action on the game's own touch: mode 0 steers the actor toward the touch one step of
 * its speed (attribute 15) per run, mode 1 moves it by the finger's steps.
 */
public class DragHandlerTest extends GameTest {
    private View stage;

    /** Touches the stage at about (x, y) of the stage; answers where on the map the engine saw it. */
    private int[] touch(int action, int x, int y) {
        // The event is in view pixels, so virtual stage points are scaled by view size over
        // virtual size; the result is shifted by the camera into map pixels, which the hero's
        // position is compared with.
        float sx = (float) stage.getWidth() / engine.getVirtualWidth();
        float sy = (float) stage.getHeight() / engine.getVirtualHeight();
        stage.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * sx, y * sy, 0));
        frames(32);
        MouseEventInfo event = engine.getTouchEvent();
        return new int[] {TileMap.getCameraX() + event.getX(), TileMap.getCameraY() + event.getY()};
    }

    private Actor hero() throws Exception {
        Scenes.scene(5, 4, 3, 0);
        BattleScene scene = enter(5);
        frames(100);
        stage = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return scene.getUnitAt(0);
    }

    private static DragHandler drag(int mode) throws Exception {
        DragHandler drag = new DragHandler();
        drag.read(new DataFile().s(-1).b(mode).in());
        return drag;
    }

    @Test
    public void aPressAimsTheActorThatThenStepsToTheTouchAndStopsOnRelease() throws Exception {
        Actor hero = hero();
        hero.attributes[15] = 10;
        DragHandler steer = drag(0);
        int[] press = touch(MotionEvent.ACTION_DOWN, 140, 162);
        int x = press[0], y = press[1];
        // 50 away from the touch: 5 steps of (8, 6).
        hero.attributes[7] = (short) (x - 40);
        hero.attributes[8] = (short) (y - 30);
        // The first run after a press only aims: the hero stays at (x - 40, y - 30), 50 from the
        // touch.
        steer.process(hero);
        assertEquals(x - 40, hero.getX());
        // Three steps of (8, 6): x - 40 + 24 = x - 16 and y - 30 + 18 = y - 12.
        for (int i = 0; i < 3; i++) {
            steer.process(hero);
        }
        assertEquals(x - 16, hero.getX());
        assertEquals(y - 12, hero.getY());
        // After a release and a new press the handler aims again, so of the two runs only the
        // second steps, from (x - 16, y - 12) to (x - 8, y - 6).
        touch(MotionEvent.ACTION_UP, 140, 162);
        steer.process(hero);
        touch(MotionEvent.ACTION_DOWN, 140, 162);
        steer.process(hero);
        steer.process(hero);
        assertEquals(x - 8, hero.getX());
        assertEquals(y - 6, hero.getY());
        // A move after the steps run out puts the actor on the finger.
        int[] move = touch(MotionEvent.ACTION_MOVE, 200, 190);
        // This run takes the last step, x - 8 + 8 = x; only the next one jumps to the moved
        // finger.
        steer.process(hero);
        assertEquals(x, hero.getX());
        steer.process(hero);
        assertEquals(move[0], hero.getX());
        assertEquals(move[1], hero.getY());
    }

    @Test
    public void dragModeMovesTheActorByEachStepOfThePressedFinger() throws Exception {
        Actor hero = hero();
        DragHandler drag = drag(1);
        // A move with no press first leaves the hero at its start x of 0.
        touch(MotionEvent.ACTION_MOVE, 60, 60);
        drag.process(hero);
        assertEquals(0, hero.getX());
        int[] press = touch(MotionEvent.ACTION_DOWN, 100, 100);
        int x = press[0], y = press[1];
        // Each run adds the finger's travel since the last run, so the hero ends at its start (0,
        // 32) plus the whole travel in map pixels.
        drag.process(hero);
        touch(MotionEvent.ACTION_MOVE, 110, 95);
        drag.process(hero);
        int[] last = touch(MotionEvent.ACTION_MOVE, 130, 95);
        drag.process(hero);
        assertEquals(last[0] - x, hero.getX());
        assertEquals(32 + last[1] - y, hero.getY());
        touch(MotionEvent.ACTION_UP, 130, 95);
        drag.process(hero);
        touch(MotionEvent.ACTION_MOVE, 200, 200);
        drag.process(hero);
        assertEquals(last[0] - x, hero.getX());
    }
}
