package app.input;

import android.os.SystemClock;

import app.core2.InputProcessor;
import app.math.Vec2;

/**
 * Turns raw pointer input into gestures for its Listener: a pan while one pointer drags beyond the
 * tap square, a two-pointer move, and on release a tap, long press or fling. Subclasses see each
 * raw event through the on* methods and call super to keep the detection in step.
 */
public class GestureHandler implements InputProcessor {
    /**
     * Receives gestures, in screen pixels. Each method returns whether it used the gesture.
     */
    public interface Listener {
        /** A single pointer moving while panning, at its new position. */
        boolean onDrag(float x, float y);

        /** A pan step: the pointer's position and its movement since the last step. */
        boolean onPan(float x, float y, float deltaX, float deltaY);

        /** A pointer moved, before any gesture is decided. */
        boolean onTouchDragged(float x, float y, int pointer, int button);

        /** A pointer was lifted. */
        boolean onTouchUp(float x, float y, int pointer, int button);

        /** A quick press and release within the tap square. */
        boolean onTap(float x, float y);

        /** A press held still for the long-press time, reported when released. */
        boolean onLongPress(float x, float y, int pointer, int button);

        /** A pan released while moving fast, in pixels per second. */
        boolean onFling(float velocityX, float velocityY, int button);

        /** Two pointers moved: their positions now, and where they were when the second went down. */
        boolean onTwoPointerMove(Vec2 pointer1, Vec2 pointer2, Vec2 initial1, Vec2 initial2);
    }

    private static final float TAP_SQUARE = 20;
    private static final long TAP_MILLIS = 400;
    private static final long LONG_PRESS_MILLIS = 1100;
    private static final float FLING_SPEED = 500;

    private final Listener listener;
    private final Vec2 pointer1 = new Vec2(), pointer2 = new Vec2();
    private final Vec2 initial1 = new Vec2(), initial2 = new Vec2();
    private boolean inTapSquare;
    private boolean panning;
    private boolean pinching;
    private float downX, downY, lastX, lastY;
    private long downTime, lastTime;
    private float velocityX, velocityY;

    public GestureHandler(Listener listener) {
        this.listener = listener;
    }

    public boolean onTouchDown(int x, int y, int pointer, int button) {
        if (pointer == 0) {
            pointer1.set(x, y);
            downX = lastX = x;
            downY = lastY = y;
            downTime = lastTime = SystemClock.uptimeMillis();
            velocityX = velocityY = 0;
            inTapSquare = true;
            panning = false;
        } else if (pointer == 1) {
            pointer2.set(x, y);
            initial1.set(pointer1.x, pointer1.y);
            initial2.set(x, y);
            inTapSquare = false;
            panning = false;
            pinching = true;
        }
        return false;
    }

    public boolean onTouchDragged(int x, int y, int pointer) {
        if (pointer > 1) {
            return false;
        }
        boolean used = listener.onTouchDragged(x, y, pointer, 0);
        if (pinching) {
            (pointer == 0 ? pointer1 : pointer2).set(x, y);
            return listener.onTwoPointerMove(pointer1, pointer2, initial1, initial2) || used;
        }
        if (pointer != 0) {
            return used;
        }
        pointer1.set(x, y);
        if (inTapSquare && (Math.abs(x - downX) > TAP_SQUARE || Math.abs(y - downY) > TAP_SQUARE)) {
            inTapSquare = false;
            panning = true;
        }
        if (panning) {
            long now = SystemClock.uptimeMillis();
            float seconds = Math.max(1, now - lastTime) / 1000f;
            velocityX = (x - lastX) / seconds;
            velocityY = (y - lastY) / seconds;
            float deltaX = x - lastX, deltaY = y - lastY;
            lastX = x;
            lastY = y;
            lastTime = now;
            used |= listener.onPan(x, y, deltaX, deltaY);
            used |= listener.onDrag(x, y);
        }
        return used;
    }

    /**
     * A release: the release itself, then the gesture it ends, if any.
     */
    public boolean onTouchMoved(int x, int y, int pointer, int button) {
        if (pointer > 1) {
            return false;
        }
        boolean used = listener.onTouchUp(x, y, pointer, button);
        if (pinching) {
            // The pointer left down starts over as a fresh press, so a pan can follow the pinch.
            pinching = false;
            Vec2 remaining = pointer == 0 ? pointer2 : pointer1;
            pointer1.set(remaining.x, remaining.y);
            downX = lastX = remaining.x;
            downY = lastY = remaining.y;
            lastTime = SystemClock.uptimeMillis();
            panning = true;
            return used;
        }
        long held = SystemClock.uptimeMillis() - downTime;
        if (inTapSquare) {
            if (held >= LONG_PRESS_MILLIS) {
                used |= listener.onLongPress(x, y, pointer, button);
            } else if (held <= TAP_MILLIS) {
                used |= listener.onTap(x, y);
            }
        } else if (panning && SystemClock.uptimeMillis() - lastTime < 100
                && Math.hypot(velocityX, velocityY) >= FLING_SPEED) {
            used |= listener.onFling(velocityX, velocityY, button);
        }
        inTapSquare = false;
        panning = false;
        return used;
    }

    public boolean onKeyTyped(int character) {
        return false;
    }

    public boolean onKeyUp(int keycode) {
        return false;
    }

    public boolean onScrolled(int amount) {
        return false;
    }

    /**
     * The mouse moved with no button down.
     */
    public boolean onFling(int x, int y) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return onKeyTyped(character);
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return onKeyUp(keycode);
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return onTouchDown(x, y, pointer, button);
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return onTouchMoved(x, y, pointer, button);
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return onTouchDragged(x, y, pointer);
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return onFling(x, y);
    }

    @Override
    public boolean scrolled(int amount) {
        return onScrolled(amount);
    }
}
