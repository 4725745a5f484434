/*
 * Routes Android key events into four InputBuffer slots and answers queries across them.
 * initStates installs the translator (key code to index to bit) and creates the slots; it must run
 * before any other method. pressAny puts a key into the first slot with no recorded key, and
 * releaseAll offers the release to every occupied slot, where only the one holding that exact code
 * clears it. updateAll advances each slot one frame, then steps the pressedKeys countdowns, which
 * call GameEngine when an entry starts and when it reaches zero. The query methods return true if
 * any slot matches, and checkState picks one of them by a condition code.
 */
package app.flags;

import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class InputManager {

    /**
     * Fixed four slots; entries stay null until initStates fills them.
     */
    private static InputBuffer[] states = new InputBuffer[4];
    /**
     * Maps a key index (0..31, as used by toKeyCode) to a signed frame counter; created on the
     * first recordKey, so the methods that read it accept null.
     */
    private static HashMap<Byte, Short> pressedKeys;

    public static void initStates() {
        // Key codes reach the slots' bits through the index and mask tables below; a key with no
        // index (toIndex gives 43) sets no bit.
        InputBuffer.setTranslator(keyCode -> toIndex(keyCode) < 32 ? toMask(toIndex(keyCode)) : 0);
        for (int i = 0; i < 4; i++) {
            states[i] = new InputBuffer();
            states[i].reset();
        }
    }

    public static void updateAll() {
        // Slots advance before the countdowns, so the GameEngine calls in expireKeys happen after
        // this frame's edges are computed.
        for (InputBuffer it : states) {
            it.update();
        }

        expireKeys();
    }

    /**
     * 处理记录的按键：正值时先通知按下并转为负值，负值逐帧加一，归零时通知松开并移除。
     */
    public static void expireKeys() {
        if (pressedKeys != null && pressedKeys.size() > 0) {
            Iterator<Map.Entry<Byte, Short>> iterator = pressedKeys.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Byte, Short> next = iterator.next();
                int keyCode = toKeyCode(next.getKey());
                short level = next.getValue();
                // A positive value marks an entry not yet started: GameEngine gets the level call
                // once, and negating it turns the entry into a countdown.
                if (level > 0) {
                    app.engine.GameEngine.getInstance().setDebugLevel(keyCode);
                    level = (short) -level;
                }

                // Example: recordKey(4, (short) 3) stores 3; the first pass calls
                // setDebugLevel(KEYCODE_ENTER) and stores -2, later passes store -1 and then 0,
                // and the fourth pass calls setDebugMode and removes the entry. An entry recorded
                // with 0 goes straight to setDebugMode.
                if (level < 0) {
                    next.setValue(++level);
                } else if (level == 0) {
                    app.engine.GameEngine.getInstance().setDebugMode(keyCode);
                    // Removing through the iterator keeps the loop valid; calling
                    // pressedKeys.remove inside it would throw ConcurrentModificationException.
                    iterator.remove();
                }
            }
        }
    }

    public static void releaseAll(int keyCode) {
        for (InputBuffer it : states) {
            // Each occupied slot is asked, but release only acts where the stored code equals
            // keyCode, so only the slot that took the press clears its bit.
            if (it.hasLastKey()) {
                it.release(keyCode);
            }
        }
    }

    public static void pressAny(int keyCode) {
        for (InputBuffer it : states) {
            // The break gives each press to one slot; when all four slots hold a key, the press is
            // dropped.
            if (!it.hasLastKey()) {
                it.press(keyCode);
                break;
            }
        }
    }

    public static boolean anyActive() {
        boolean active = false;

        for (InputBuffer it : states) {
            // The assignment keeps the result of the slot just tested, so the method returns true
            // at the first active slot and false only if none is.
            if (active = it.isActive()) {
                break;
            }
        }

        return active;
    }

    public static boolean anyHeld(int mask) {
        boolean active = false;

        for (InputBuffer it : states) {
            if (active = it.isHeld(mask)) {
                break;
            }
        }

        return active;
    }

    public static boolean wasAnyPressed(int mask) {
        boolean active = false;

        for (InputBuffer next : states) {
            if (active = next.wasPressed(mask)) {
                break;
            }
        }

        return active;
    }

    public static boolean isAnyPressed(int mask) {
        boolean active = false;

        for (InputBuffer next : states) {
            if (active = next.isPressed(mask)) {
                break;
            }
        }

        return active;
    }

    public static boolean checkState(byte target, byte condition, boolean expected) {
        // A target outside 0..31 gives mask -1 (all bits set), which matches any bit.
        int mask = toMask(target);
        boolean pressed = false;

        // Codes: 0 new press, 1 held, 2 down at the last update, 3 no slot newly pressed; any
        // other code leaves pressed false.
        switch (condition) {
            case 0: {
                pressed = isAnyPressed(mask);
                break;
            }
            case 1: {
                pressed = anyHeld(mask);
                break;
            }
            case 2: {
                pressed = wasAnyPressed(mask);
                break;
            }
            case 3: {
                pressed = !anyActive();
                break;
            }
        }

        // Returns whether the test result equals expected, so expected false inverts the check.
        return pressed == expected;
    }

    public static void recordKey(byte key, short frames) {
        if (pressedKeys == null) {
            pressedKeys = new HashMap<>();
        }

        // For a key already in the map the value is stored negated, so it resumes as a countdown
        // and skips the setDebugLevel call.
        if (pressedKeys.containsKey(Byte.valueOf(key))) {
            frames = (short) -frames;
        }

        pressedKeys.put(Byte.valueOf(key), Short.valueOf(frames));
    }

    public static void clearKeys() {
        if (pressedKeys != null) {
            pressedKeys.clear();
        }
    }

    /**
     * 重置没有记录键码、或记录的键码不在 {@link #pressedKeys} 中的状态槽。
     */
    public static void resetStale() {
        for (int i = 0; i < states.length; i++) {
            int keyCode = states[i].getLastKey();
            // toIndex returns a byte, which boxes to Byte and can match the map keys; an int
            // argument would box to Integer and never match.
            if (keyCode == 0 || pressedKeys == null || !pressedKeys.containsKey(toIndex(keyCode))) {
                states[i].reset();
            }
        }
    }

    private static int toMask(byte idx) {
        // 内部按键索引 → InputBuffer 位图中的位。
        switch (idx) {
            // Indices 0-3 take bits 0-3 and index 4 takes bit 16, so indices 5-16 shift down to
            // bits 4-15, and indices 17-31 take bits 17-31; index 31 is the sign bit.
            case 0:  return 1;
            case 1:  return 2;
            case 2:  return 4;
            case 3:  return 8;
            case 4:  return 65536;
            case 5:  return 16;
            case 6:  return 32;
            case 7:  return 64;
            case 8:  return 128;
            case 9:  return 256;
            case 10: return 512;
            case 11: return 1024;
            case 12: return 2048;
            case 13: return 4096;
            case 14: return 8192;
            case 15: return 16384;
            case 16: return 32768;
            case 17: return 131072;
            case 18: return 262144;
            case 19: return 524288;
            case 20: return 1048576;
            case 21: return 2097152;
            case 22: return 4194304;
            case 23: return 8388608;
            case 24: return 16777216;
            case 25: return 33554432;
            case 26: return 67108864;
            case 27: return 134217728;
            case 28: return 268435456;
            case 29: return 536870912;
            case 30: return 1073741824;
            case 31: return Integer.MIN_VALUE;
        }
        return -1;
    }

    public static int toKeyCode(byte dir) {
        // 内部按键索引 → Android KeyEvent 码。
        switch (dir) {
            // Inverse of toIndex for indices 0..31; expireKeys uses it to turn stored indices back
            // into key codes.
            case 0: return KeyEvent.KEYCODE_DPAD_UP;
            case 1: return KeyEvent.KEYCODE_DPAD_DOWN;
            case 2: return KeyEvent.KEYCODE_DPAD_LEFT;
            case 3: return KeyEvent.KEYCODE_DPAD_RIGHT;
            case 4: return KeyEvent.KEYCODE_ENTER;
            case 5: return KeyEvent.KEYCODE_NUMPAD_0;
            case 6: return KeyEvent.KEYCODE_1;
            case 7: return KeyEvent.KEYCODE_2;
            case 8: return KeyEvent.KEYCODE_3;
            case 9: return KeyEvent.KEYCODE_4;
            case 10: return KeyEvent.KEYCODE_5;
            case 11: return KeyEvent.KEYCODE_6;
            case 12: return KeyEvent.KEYCODE_7;
            case 13: return KeyEvent.KEYCODE_8;
            case 14: return KeyEvent.KEYCODE_9;
            case 15: return KeyEvent.KEYCODE_STAR;
            case 16: return KeyEvent.KEYCODE_SLASH;
            case 17: return KeyEvent.KEYCODE_A;
            case 18: return KeyEvent.KEYCODE_B;
            case 19: return KeyEvent.KEYCODE_C;
            case 20: return KeyEvent.KEYCODE_D;
            case 21: return KeyEvent.KEYCODE_E;
            case 22: return KeyEvent.KEYCODE_F;
            case 23: return KeyEvent.KEYCODE_G;
            case 24: return KeyEvent.KEYCODE_H;
            case 25: return KeyEvent.KEYCODE_I;
            case 26: return KeyEvent.KEYCODE_J;
            case 27: return KeyEvent.KEYCODE_K;
            case 28: return KeyEvent.KEYCODE_L;
            case 29: return KeyEvent.KEYCODE_M;
            case 30: return KeyEvent.KEYCODE_N;
            case 31: return KeyEvent.KEYCODE_O;
            default: return -1;
        }
    }

    private static byte toIndex(int keyCode) {
        // Android KeyEvent 码 → 内部按键索引。
        switch (keyCode) {
            // Unlisted codes give 43, which is outside 0..31, so the translator maps them to no
            // bit and resetStale finds no map entry for them.
            case KeyEvent.KEYCODE_DPAD_UP: return 0;
            case KeyEvent.KEYCODE_DPAD_DOWN: return 1;
            case KeyEvent.KEYCODE_DPAD_LEFT: return 2;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return 3;
            case KeyEvent.KEYCODE_ENTER: return 4;
            case KeyEvent.KEYCODE_NUMPAD_0: return 5;
            case KeyEvent.KEYCODE_1: return 6;
            case KeyEvent.KEYCODE_2: return 7;
            case KeyEvent.KEYCODE_3: return 8;
            case KeyEvent.KEYCODE_4: return 9;
            case KeyEvent.KEYCODE_5: return 10;
            case KeyEvent.KEYCODE_6: return 11;
            case KeyEvent.KEYCODE_7: return 12;
            case KeyEvent.KEYCODE_8: return 13;
            case KeyEvent.KEYCODE_9: return 14;
            case KeyEvent.KEYCODE_STAR: return 15;
            case KeyEvent.KEYCODE_SLASH: return 16;
            case KeyEvent.KEYCODE_A: return 17;
            case KeyEvent.KEYCODE_B: return 18;
            case KeyEvent.KEYCODE_C: return 19;
            case KeyEvent.KEYCODE_D: return 20;
            case KeyEvent.KEYCODE_E: return 21;
            case KeyEvent.KEYCODE_F: return 22;
            case KeyEvent.KEYCODE_G: return 23;
            case KeyEvent.KEYCODE_H: return 24;
            case KeyEvent.KEYCODE_I: return 25;
            case KeyEvent.KEYCODE_J: return 26;
            case KeyEvent.KEYCODE_K: return 27;
            case KeyEvent.KEYCODE_L: return 28;
            case KeyEvent.KEYCODE_M: return 29;
            case KeyEvent.KEYCODE_N: return 30;
            case KeyEvent.KEYCODE_O: return 31;
            default: return 43;
        }
    }
}
