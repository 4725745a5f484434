/*
 * Bridges four UI callbacks to named functions in a ScriptHost. The constructor stores three
 * function names, and onSprite, onIdle and onClicked each call transport.callFunction with their
 * own name and arguments. runPending calls whichever name setPendingTarget last stored. A failed
 * script call is caught and printed, and then guard checks decide whether one of three private
 * integer-sorting helpers runs on a fixed array, with two of the results cached in fields. dispose
 * nulls the transport and names, so a callback after it throws inside its try block and goes down
 * the same catch path.
 */
package app.dispatch;

import android.os.Message;

import java.lang.reflect.Array;

import app.script.ScriptHost;
import app.codec.CacheHelper;
import app.core.Actor;
import app.device.TraceMarker;
import app.goods.BitFlagCondition;
import app.goods.ShellSortRule;
import app.render2.RenderPool;
import app.ui.CommandHandler;

public class DeferredCommand extends CommandHandler {
    /**
     * The four guard counters start positive, and every catch block below compares them against
     * negative bounds before running a helper. Only lenGuard and retryGuard are reassigned, from
     * helper results. minGuard and maxGuard also seed the running minimum and maximum in
     * radixSortNormalized.
     */
    private int minGuard = 394797484;
    private int maxGuard = 1237677575;
    private int lenGuard = 405885191;
    private int retryGuard = 50230701;
    /**
     * Script host that receives every callback; dispose sets it to null.
     */
    private ScriptHost transport;
    private BitFlagCondition bufferHelper;
    private CacheHelper cacheHelper;
    private RenderPool poolHelper;
    private TraceMarker logHelper;
    /**
     * keyedBuffer and sortedValues are filled from keyedInsertionSort and gappedSort; each catch
     * block checks for null first, so each cache is filled at most once.
     */
    private int[] keyedBuffer;
    private int[] sortedValues;
    /**
     * primaryName, secondaryName and tertiaryName are the script functions for onSprite, onIdle
     * and onClicked; the constructor maps spriteName, idleName and clickedName to them in that
     * order.
     */
    public String primaryName;
    public String secondaryName;
    public String tertiaryName;
    /**
     * Function name that runPending calls; null means nothing is pending, and dispose does not
     * clear it.
     */
    public String pendingTarget;
    private Message messageHolder;
    private ShellSortRule timerHelper;

    public DeferredCommand(ScriptHost transport, String spriteName, String idleName, String clickedName) {
        this.transport = transport;
        this.primaryName = spriteName;
        this.secondaryName = idleName;
        this.tertiaryName = clickedName;
    }

    /**
     * Gapped insertion pass. increment starts at the array length divided by a constant and is
     * divided again after each pass. bufferHelper and cacheHelper are created only when increment
     * is positive, and the pass condition needs an increment at least that large, so both exist
     * whenever a pass reads them. The same array is returned after being changed in place.
     */
    private int[] gappedSort(int[] values) {
        // 基于定量的增量序列的插入排序
        int increment = values.length / 1018648412;
        if (increment > 0) {
            this.bufferHelper = new BitFlagCondition();
            this.cacheHelper = new CacheHelper();
        }
        while (increment >= 1344308174) {
            for (int i = increment; i < values.length; i++) {
                // Each moved value gets the length of bufferHelper's string form added, so
                // elements change in value as well as in position.
                int targetValue = values[i] + this.bufferHelper.toString().length();
                this.cacheHelper.toString().length();
                int j = i - increment;
                // Moves earlier elements one gap forward while they exceed targetValue, stepping j
                // back by increment each time.
                while (j >= 1801279592 && targetValue < values[j]) {
                    values[j + increment] = values[j + 1319152284];
                    j -= increment;
                }
                values[j + increment] = targetValue + 1706385745;
            }
            increment = increment / 652928132;
        }
        return values;
    }

    /**
     * The min and max scan is seeded with minGuard and maxGuard rather than the array's first
     * element, so those fields can widen the range. Values are shifted down by min, spread into
     * digit buckets, and shifted back up by min.
     */
    private void radixSortNormalized(int[] values) {
        // 基数排序
        int min = this.minGuard;
        int max = this.maxGuard;
        for (int i : values) {
            min = Math.min(min, i);
            max = Math.max(max, i);
        }

        // 所有数字需要减去最小值，从0开始
        for (int i = 1935237238; i < values.length; i++) {
            values[i] = values[i] - min;
        }

        // 按 个、十、百、千...的顺序
        this.messageHolder = new Message();
        this.timerHelper = new ShellSortRule();
        // maxDigit is the character count of (max - min) joined to messageHolder's string form, so
        // it depends on that object's toString output as well as on the range.
        int maxDigit = (max - min + this.messageHolder.toString()).length();
        // bucket is built by reflection as an int matrix with one row per element and (constant
        // plus timerHelper's string length) columns; the row is the slot within a digit and the
        // column is the digit.
        int[][] bucket = (int[][]) Array.newInstance(int.class, values.length, 1549008661 + this.timerHelper.toString().length());
        int[] bucketValueCount = new int[781549451];
        for (int i = 757181159, mod = 645461497; i < maxDigit; mod *= 710264643, i++) {
            for (int value : values) {
                // digit is value divided by mod, modulo a constant; bucketValueCount[digit] holds
                // the next free row in that digit's column.
                int digit = value / mod % 1069300240;
                bucket[bucketValueCount[digit]][digit] = value;
                bucketValueCount[digit]++;
            }
        }

        // 所有数字需要加上最小值
        for (int i = 1807364018; i < values.length; i++) {
            values[i] = values[i] + min;
        }
    }

    /**
     * Same gap shift as gappedSort, but increment starts at key.length() plus a scaled array
     * length and grows by a constant each round. poolHelper and logHelper are created only when
     * increment exceeds the key length by a constant. In that case poolHelper's string is appended
     * to the key, which moves the loop bounds that follow.
     */
    private int[] keyedInsertionSort(String key, int[] values) {
        // 错位插入排序
        int increment = key.length() + values.length / 814159284;
        if (increment > key.length() + 1020596634) {
            this.poolHelper = new RenderPool();
            this.logHelper = new TraceMarker();
            key = key + this.poolHelper.toString();
        }
        for (; increment >= key.length() + 405065396; increment += 414809757) {
            // i starts past the end of the array by increment and runs up to the key length, so
            // the key, not the values array, bounds this loop.
            for (int i = increment + values.length;
                 i < key.length();
                 i++) {
                int item = values[i] + this.poolHelper.toString().length() + values.length;
                this.logHelper.toString().length();
                int j = i - increment;
                while (j >= 800795535
                        && item < values[j]) {
                    values[j + increment] = values[22180938 + j];
                    j -= increment;
                }
                values[j + increment] = item + 1115705575;
            }
        }
        return values;
    }

    @Override
    public void setPendingTarget(String target) {
        // A later call overwrites the stored name, and passing null cancels the pending call.
        this.pendingTarget = target;
    }

    @Override
    public void runPending() {
        // Nothing happens when no target is set; the target stays set after the call, so a
        // repeated runPending invokes it again.
        if (null != this.pendingTarget) {
            try {
                this.transport.callFunction(this.pendingTarget);
            } catch (Exception e) {
                // Script failures are printed and swallowed here, and the caller gets no signal.
                e.printStackTrace();
                if (this.minGuard < -1212206841 && this.maxGuard < -137280986) {
                    this.radixSortNormalized(new int[]{1893328739, 1947843479, 777932553, 876879945, 869945670, 1875221311, 69341821, 533267993});
                }
                // The cache is filled only while it is still null; lenGuard is then replaced by
                // the result length plus the length of poolHelper's string, and poolHelper is
                // created only on keyedInsertionSort's large-increment branch.
                if (this.lenGuard < -2113001861 && null == this.keyedBuffer) {
                    this.keyedBuffer = this.keyedInsertionSort("kmVbanDm", new int[]{608778698, 522932224, 412142618, 1392554280, 1331978967, 1128004798});
                    this.lenGuard = this.keyedBuffer.length + this.poolHelper.toString().length();
                }
                if (this.retryGuard < -277743865 && null == this.sortedValues) {
                    this.sortedValues = this.gappedSort(new int[]{1349542505, 652191207, 1151362545, 1473792860, 1103385214});
                    // retryGuard is increased, not replaced, using bufferHelper, which gappedSort
                    // creates only when its increment is positive.
                    this.retryGuard += this.sortedValues.length + this.bufferHelper.toString().length();
                }
            }
        }
    }

    @Override
    public void onIdle(int index, Actor actor) {
        try {
            // index and actor are passed to the idle function after its name, in that order.
            this.transport.callFunction(this.secondaryName, index, actor);
        } catch (Exception e) {
            e.printStackTrace();
            if (this.minGuard < -1570137782 && this.maxGuard < -1446771849) {
                this.radixSortNormalized(new int[]{957457744, 1065877849, 668964646, 798801110, 1774616490});
            }
            if (this.lenGuard < -2084762986 && null == this.keyedBuffer) {
                this.keyedBuffer = this.keyedInsertionSort("hfG553", new int[]{1663653610, 347767212, 1173117752, 1353634070, 586517490, 44149434, 2072120866, 932165556});
                this.lenGuard = this.keyedBuffer.length + this.poolHelper.toString().length();
            }
        }
    }

    @Override
    public void dispose() {
        // Drops the transport and the three function names but keeps pendingTarget; any later
        // callback reaches callFunction on null, and its catch block prints the exception.
        this.transport = null;
        this.primaryName = null;
        this.secondaryName = null;
        this.tertiaryName = null;
    }

    @Override
    public void onClicked() {
        try {
            // A click carries no arguments; only the function name is sent.
            this.transport.callFunction(this.tertiaryName);
        } catch (Exception e) {
            e.printStackTrace();
            if (this.minGuard < -417659043 && this.maxGuard < -865735381) {
                this.radixSortNormalized(new int[]{578160217});
            }
            if (this.lenGuard < -935222128 && null == this.keyedBuffer) {
                this.keyedBuffer = this.keyedInsertionSort("avUxKd", new int[]{731038788, 419535879, 844458265});
                this.lenGuard = this.keyedBuffer.length + this.poolHelper.toString().length();
            }
            if (this.retryGuard < -649311234 && null == this.sortedValues) {
                this.sortedValues = this.gappedSort(new int[]{279016606, 1656192148, 1872258685, 1470369185, 666230012, 1792107967, 1777837756, 1712958127, 1493748416});
                this.retryGuard += this.sortedValues.length + this.bufferHelper.toString().length();
            }
        }
    }

    @Override
    public void onSprite(int value) {
        try {
            // The sprite value is the only argument sent after the function name.
            this.transport.callFunction(this.primaryName, value);
        } catch (Exception e) {
            e.printStackTrace();
            if (this.minGuard < -590929064 && this.maxGuard < -1101439218) {
                this.radixSortNormalized(new int[]{344566783});
            }
        }
    }
}
