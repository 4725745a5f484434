package app.gl;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.codec.MouseEventInfo;
import app.flags.InputManager;
import app.form.FormTest;
import app.goods.ByteFlagTrigger;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Input on the running game: touches and keys on the stage view, through GameInputAdapter, the
 * activity and the engine, to the touch event and the key states that script conditions read.
 */
public class GameInputAdapterTest extends FormTest {
    /** Runs the main looper until the engine has drawn exactly one more frame. */
    private void nextFrame() {
        int frame = engine.frameCount;
        while (engine.frameCount == frame) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
    }

    private void key(int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** The script condition on key index target (0 up ... 4 enter): 0 pressed now, 2 down last frame, 3 no key. */
    private static boolean condition(int target, int kind) throws Exception {
        ByteFlagTrigger trigger = new ByteFlagTrigger();
        trigger.read(new DataInputStream(new ByteArrayInputStream(new byte[] { (byte) kind, (byte) target, 1 })));
        return trigger.matches(null);
    }

    @Test
    public void touchesReachTheEngineAsPressDragAndReleaseInStagePixels() {
        MouseEventInfo event = engine.getTouchEvent();
        touch(MotionEvent.ACTION_DOWN, 400, 240);
        assertEquals(0, event.getMouseType());
        assertEquals(400, event.getX(), 2);
        assertEquals(240, event.getY(), 2);
        touch(MotionEvent.ACTION_MOVE, 500, 240);
        assertEquals(2, event.getMouseType());
        assertEquals(100, event.getDeltaX(), 3);
        touch(MotionEvent.ACTION_UP, 500, 240);
        assertEquals(1, event.getMouseType());
        assertEquals(500, event.getX(), 2);
    }

    @Test
    public void aKeyIsPressedForOneFrameAndTheBackKeyIsNoKeyState() throws Exception {
        key(KeyEvent.KEYCODE_DPAD_UP);
        nextFrame();
        assertTrue(condition(0, 0));
        assertFalse(condition(1, 0));
        assertFalse(condition(0, 3));
        nextFrame();
        assertFalse(condition(0, 0));
        assertTrue(condition(0, 3));
        // two keys between two frames: both are let go after the one frame
        key(KeyEvent.KEYCODE_DPAD_UP);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        nextFrame();
        assertTrue(condition(0, 0) && condition(1, 0));
        nextFrame();
        assertFalse(condition(0, 2) || condition(1, 2));
        key(KeyEvent.KEYCODE_BACK);
        nextFrame();
        assertTrue(condition(0, 3));
        // a key that has no slot bit presses none
        key(KeyEvent.KEYCODE_MENU);
        nextFrame();
        assertFalse(condition(0, 0));
        assertFalse(condition(4, 0));
    }

    @Test
    public void aKeyTheScriptRecordsIsHeldForItsFramesThenLetGo() throws Exception {
        InputManager.recordKey((byte) 4, (short) 2);
        nextFrame();
        nextFrame();
        assertTrue(condition(4, 0));
        nextFrame();
        assertFalse(condition(4, 0));
        assertTrue(condition(4, 2));
        nextFrame();
        assertFalse(condition(4, 2));
    }
}
