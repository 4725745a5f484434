/*
 * Builds scene 5 from a map, units and an event list, then feeds it the game's own key and touch
 * input to check the scripts' input conditions. Key presses are judged by the goods count the
 * event page raises; touches by asking two TouchTrigger conditions, one for a touch on the child
 * and one for none, after each press.
 */
package app.goods;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.core.Actor;
import app.render2.BattleScene;

import com.app.DataFile;
import com.app.GameTest;
import com.app.Scenes;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Input conditions of the event scripts: the key state (ByteFlagTrigger, through InputManager)
 * and the touch (TouchTrigger, through the engine's touch event), fed by the game's own input.
 */
public class TriggerTest extends GameTest {

    /**
     * Map, units and events are all written before enter loads scene 5, and 100 frames run before
     * the test acts.
     */
    private BattleScene enter(DataFile events) throws Exception {
        Scenes.map(5, 4, 3);
        Scenes.units(5, 0, 2);
        Scenes.events(5, events);
        BattleScene scene = enter(5);
        frames(100);
        return scene;
    }

    /**
     * The 100 frames after the press give the event page its chance to run before goods are read.
     */
    private void key(int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        frames(100);
    }

    @Test
    public void aKeyPressRunsThePageOfItsKeyCondition() throws Exception {
        DataFile events = new DataFile().s(2, 1);
        // hero: ENTER (key index 4) pressed this frame: give 1 of goods 0
        events.b(0, 0, 4).s(-1).s(1).s(10).b(0, 4).bool(true).s(1).s(20).s(0, 0, 1);
        events.s(0);
        enter(events);

        assertEquals(0, goods(0));
        // One press adds exactly one, though 100 frames pass after it, so the condition matches on
        // the press and not on every frame.
        key(KeyEvent.KEYCODE_ENTER);
        assertEquals(1, goods(0));
        // Up is key index 0, which the page's condition does not name, so the count stays at 1.
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(1, goods(0));
        key(KeyEvent.KEYCODE_ENTER);
        assertEquals(2, goods(0));
    }

    @Test
    public void aTouchOnTheChildActorMatchesTheTouchCondition() throws Exception {
        BattleScene scene = enter(new DataFile().s(0));
        Actor hero = scene.getUnitAt(0);
        Actor child = scene.getUnitAt(1);
        child.attachTo(hero);
        // The same data with true or false gives opposite answers for one touch, as the paired
        // assertions show.
        TouchTrigger onChild = new TouchTrigger();
        onChild.read(new DataFile().s(0).bool(true).in());
        TouchTrigger offChild = new TouchTrigger();
        offChild.read(new DataFile().s(0).bool(false).in());

        View stage = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        float sx = (float) stage.getWidth() / engine.getVirtualWidth();
        float sy = (float) stage.getHeight() / engine.getVirtualHeight();
        // The child (unit 1, at 32, 32) stands in the tile box 16..48 x 0..32.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40 * sx, 20 * sy, 0);
        stage.dispatchTouchEvent(down);
        frames(50);
        assertTrue(onChild.matches(child));
        assertFalse(offChild.matches(child));

        // A second press far off, with no release between, turns both answers round.
        MotionEvent away = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300 * sx, 300 * sy, 0);
        stage.dispatchTouchEvent(away);
        frames(50);
        assertFalse(onChild.matches(child));
        assertTrue(offChild.matches(child));
    }
}
