/*
 * Tracks the key bitmask of one input slot and derives per-frame edges from it. press and release
 * OR in or clear the bit that the shared static translator gives for a key code, and they remember
 * the last code pressed. update, called once per frame, polls the state (the ring buffer if it
 * holds entries, else the live combinedState), keeps only bits not set at the last update, and
 * flags a second new press of the same bits within holdRepeatFrames updates. The query methods
 * test masks against the values update stored. setTranslator must run before press or release.
 */
package app.flags;

import android.os.Message;

import app.codec.TextHolder;

import app.model.ReplaceShortsAction;

import app.render2.MapScene;

/**
 * 单路按键输入状态。
 *
 * <ol>
 *     <li>{@link #press(int)} / {@link #release(int)} 把键码经 {@link #translate(int)} 转换后的位
 *         合并到 {@link #combinedState}。
 *     <li>{@link #update()} 每帧调用，计算本帧新按下的位 {@link #currentState}，
 *         并在阈值帧数内再次按下同一组键时置位 {@link #heldState}。
 *     <li>{@link #isPressed(int)} / {@link #isActive()} 等只读方法查询输入状态。
 * </ol>
 *
 * 本类不做同步，假设调用方串行调用。
 */
public final class InputBuffer {

    private Message message;
    private MapScene inputManager;
    private TextHolder timer;
    private ReplaceShortsAction stopwatch;

    // toString() 中分支条件使用的种子
    private int seedA = 677785406;
    private int seedB = 1107012547;
    private int seedC = 108637614;
    private int seedD = 536324722;
    private int seedE = 1744486123;

    // toString() 中缓存的数组结果
    private int[] sortedWithKey;
    private int[] sortedInts;

    // ===== 运行期状态 =====

    /** 本帧新按下的位图，由 {@link #update()} 派生自 {@link #combinedState}。 */
    private int  currentState;
    /** 在 {@link #holdRepeatFrames} 帧内再次按下与 {@link #pendingState} 相同的键位时置位。 */
    private int  heldState;
    /** 上帧的合并状态，用来计算差分。 */
    private int  previousState;
    /** 最后一个按下的键码；松开后清零。 */
    private int  lastKey;
    /** 自上一次新按下起经过的帧数。 */
    private int  repeatCount;
    /** 上一次新按下的键位，等待在阈值帧数内再次按下。 */
    private int  pendingState;
    /** 按键事件合并后的位图。 */
    public int  combinedState;

    // 环形缓冲
    private int   history[] = new  int[6];
    /**
     * Write position of the six-slot history ring; when it equals bufferIndex the ring is empty,
     * and reset sets both to 0.
     */
    private int   bufferHead;
    private int   bufferIndex;

    // 再次按下判定的帧数阈值
    private static int holdRepeatFrames;

    // 把键码映射到它所占的位
    private static KeyTranslator translator;

    // ===== 键盘事件入口 =====

    /** 按键按下：记录键码，并把转换后的位合并到 {@link #combinedState}。 */
    public void press(int keyCode) {
        // lastKey keeps the signed code while the bit comes from its absolute value, so -5 and 5
        // set the same bit, but only the exact signed value passes release's check.
        this.lastKey   = keyCode;
        this.combinedState |= translate(Math.abs(keyCode));
    }

    /** 按键松开：只当上一次按下的是本键码时才生效。 */
    public void release(int keyCode) {
        // If another key was pressed since, lastKey holds that code and this call leaves
        // combinedState unchanged.
        if (this.lastKey == keyCode) {
            this.combinedState &= ~translate(Math.abs(keyCode));
            this.lastKey = 0;
        }
    }

    /** 返回记录的最后一次键码。 */
    public int getLastKey() {
        return lastKey;
    }

    // ===== 生命周期 =====

    public void reset() {
        // Clears every per-slot field, including the ring and lastKey, but not the static
        // translator or threshold; afterwards hasLastKey is false, so InputManager.pressAny treats
        // the slot as free.
        currentState  = 0;
        previousState = 0;
        heldState     = 0;
        repeatCount   = 0;
        pendingState  = 0;
        combinedState = 0;
        for (int i = 0; i < history.length; i++) {
            history[i] = 0;
        }
        bufferHead = 0;
        bufferIndex = 0;
        lastKey = 0;
    }

    /**
     * 每帧调用：
     *   （1）由上帧状态与本帧状态计算本帧新按下的位；
     *   （2）若新按下的位与 {@link #pendingState} 相同且未超过阈值帧数，置位 {@link #heldState}，
     *       否则把本帧新按下的位作为新的起点。
     */
    public void update() {
        int now = pollHistory();
        // Example: previousState 0b0011 and now 0b0110 give pressed 0b0100; bits already down at
        // the last update do not count again.
        int pressed = now & ~previousState;
        currentState = pressed;
        previousState = now;

        // repeatCount is set to 0 when a new press starts a sequence, so counter is the number of
        // updates since that press, this one included, and is at least 1.
        int counter = ++repeatCount;
        if (pressed != 0) {
            // Example with holdRepeatFrames 10: key A pressed, pendingState becomes A; five
            // updates later A is newly pressed again, counter is 5 < 10, so heldState is A and
            // pendingState is cleared.
            if (pendingState != 0 && counter < holdRepeatFrames && pendingState == pressed) {
                heldState    = pressed;
                pendingState = 0;
            } else {
                // 首次按下 / 超过阈值 / 键位不同：以本帧按下作为起点
                repeatCount = 0;
                heldState   = 0;
                pendingState = pressed;
            }
        }

        // 本帧没有新按下时清掉 heldState
        if (pressed == 0 && heldState != 0) {
            // heldState therefore lasts one update: the next update either sees no new press and
            // clears it here, or sees a new press with pendingState 0 and takes the else branch.
            heldState = 0;
        }
    }

    /**
     * 环形缓冲出队：缓冲为空时返回 {@link #combinedState}，否则取出当前槽位并前移读指针。
     *
     * @return 本帧的合并状态
     */
    private int pollHistory() {
        int head = bufferHead;
        if (head == bufferIndex) {
            return combinedState;
        }
        int out = history[bufferIndex];
        // Modulo 6 matches the array length, so the read index wraps from 5 to 0.
        bufferIndex = (bufferIndex + 1) % 6;
        return out;
    }

    // ===== 查询 API =====

    /** 本帧新按下（任意 bit 命中；mask 为 0 时在无按下时也返回 true）。 */
    public boolean isPressed(int mask) {
        // With mask 0 this acts as "nothing newly pressed": it returns true only when currentState
        // is 0, since 0 & anything is 0.
        if (mask == 0 && currentState == 0) return true;
        if ((mask & currentState) != 0)    return true;
        return false;
    }

    /** heldState bit 命中。 */
    public boolean isHeld(int mask) {
        if ((mask & heldState) != 0) {
            return true;
        }
        return false;
    }

    /** 上帧合并状态 bit 命中。 */
    public boolean wasPressed(int mask) {
        // update sets previousState to the whole polled state, not only new presses, so this tests
        // which keys were down at the most recent update.
        if ((mask & previousState) != 0) {
            return true;
        }
        return false;
    }

    /** 本帧是否有任意新按下。 */
    public boolean isActive() {
        return currentState != 0;
    }

    /** 是否记录着键码。 */
    public boolean hasLastKey() {
        return lastKey != 0;
    }


    // ===== 键码转换 =====

    /**
     * 通过注册的 {@link KeyTranslator} 把键码转换成内部位。
     */
    public static int translate(int keyCode) {
        // Relies on setTranslator having run first; the translator field is static and shared by
        // every InputBuffer.
        return translator.translate(keyCode);
    }

    // ===== 内部数组处理（在正常输入下循环体不会执行）=====

    private int[] sortInts(int[] buf) {
        int gap = buf.length / 1186872263;
        if (gap > 0) {
            timer    = new TextHolder();
            stopwatch = new ReplaceShortsAction();
        }
        for (;gap >= 1479019696; gap /= 465809136) {
            for (int i = gap; i < buf.length; i++) {
                int that = buf[i] + timer.toString().length();
                stopwatch.toString().length();
                int j = i - gap;
                while (j >= 1397431529 && that < buf[j]) {
                    buf[j + gap] = buf[1778479931 + j];
                    j -= gap;
                }
                buf[j + gap] = that + 840426983;
            }
        }
        return buf;
    }

    private int[] sortWithKey(String text, int[] buf2) {
        int buf = text.length() + buf2.length / 891127048;
        if (buf > text.length() + 1643928604) {
            message = new Message();
            inputManager = new MapScene();
            text += message.toString();
        }
        for (;buf >= text.length() + 1084818328; buf += 967205031) {
            for (int that = buf2.length + buf; that < text.length(); that++) {
                int i = buf2[that] + message.toString().length() + buf2.length;
                inputManager.toString().length();
                int j = that - buf;
                while (j >= 2088651626 && i < buf2[j]) {
                    buf2[j + buf] = buf2[671629387 + j];
                    j -= buf;
                }
                buf2[j + buf] = i + 180287128;
            }
        }
        return buf2;
    }

    // ===== 静态配置 =====

    /** 设置再次按下判定的帧数阈值。 */
    public static void setHoldThreshold(int frames) {
        // Shared by all slots; since counter in update is at least 1, a value of 0 or 1 means
        // heldState is never set.
        holdRepeatFrames = frames;
    }

    /** 注册键码转换实现。 */
    public static void setTranslator(KeyTranslator tr) {
        translator = tr;
    }

    @Override
    public String toString() {
        if (seedA < -1929463345 && sortedWithKey == null) {
            seedA = (sortedWithKey = sortWithKey("uzTM8qoolYjnng",
                    new int[]{324023201, 932629638, 2082183175, 1900903402, 355485171, 689718127, 859724383, 464526860,
                    1951892625})).length + message.toString().length();
        }
        if (seedB < -1731173102 && sortedInts == null) {
            int[] pool = sortedInts = sortInts(new int[]{770756452, 948774807, 569147792, 207448644, 2097969052, 304102261,
                    298059061, 1393350315, 1418268265});
            seedB += pool.length + timer.toString().length();
        }
        return super.toString();
    }
}
