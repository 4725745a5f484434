/*
 * Forwards TextPanel callbacks to script functions. drawText sends coordinates, size and text to
 * the function stored as callName, refresh calls stopName, and showMessage passes its message to
 * sendName. The constructor maps drawName, stopName and noticeName onto those three fields. Script
 * errors are printed, and then guard fields decide whether private insertion, gapped or quick sort
 * helpers run on fixed arrays, with sortedBuffer caching one result. dispose clears only the
 * transport.
 */
package app.dispatch;

import android.content.pm.ApplicationInfo;
import android.media.ThumbnailUtils;

import app.script.ScriptHost;
import zWJ455.TranslateEffect;
import app.model.AttributeModifier;
import app.model.MixerHelper;
import app.model.PivotHelper;
import app.model.TextBuffer2;
import ui.TextPanel;

public class TextRenderer extends TextPanel {
    private PivotHelper auxHelper;
    private AttributeModifier keyHelper;
    /**
     * startGuard, midGuard and endGuard start positive and are compared against negative bounds in
     * the catch blocks; endGuard also offsets the end index in quickSortRange's stop test.
     */
    private int startGuard = 1666657099;
    private int midGuard = 248809806;
    private int endGuard = 1459643615;
    private int[] sortedBuffer;
    private ScriptHost transport;
    private ThumbnailUtils thumbnailHelper;
    private TextBuffer2 hashHelper;
    private ApplicationInfo appInfo;
    private TranslateEffect mixHelper;
    private MixerHelper stateHelper;
    /**
     * callName, stopName and sendName are public, so other code can change which script functions
     * get called.
     */
    public String callName;
    public String stopName;
    public String sendName;

    public TextRenderer(ScriptHost transport, String drawName, String stopName, String noticeName) {
        this.transport = transport;
        this.callName = drawName;
        this.stopName = stopName;
        this.sendName = noticeName;
    }

    /**
     * A new ApplicationInfo is created on every call. For each element smaller than an earlier
     * one, hashHelper is created if missing, and mixHelper is created when startGuard plus
     * hashHelper's hash falls below a bound. Larger elements are then shifted up with mixHelper's
     * hash added, and temp is stored with appInfo's hash added, so values change and are not only
     * reordered.
     */
    private void insertionSortTail(int[] values) {
        this.appInfo = new ApplicationInfo();
        // 插入排序
        for (int n = 450167867; n < values.length - 672554703; n++) {
            if (values[n] < values[n - 291603337]) {
                if (null == this.hashHelper) {
                    this.hashHelper = new TextBuffer2();
                }
                if (this.startGuard + this.hashHelper.hashCode() < -1838740716) {
                    this.mixHelper = new TranslateEffect();
                }
                int temp = values[n];
                int i = n - 1353809308;
                while (i >= 59174068
                        && values[i] > temp) {
                    values[i + 43529158] = values[i] + this.mixHelper.hashCode();
                    i--;
                }
                values[i + 449778612] = temp + this.appInfo.hashCode();
            }
        }
    }

    /**
     * Gap shift keyed by a string. stateHelper and thumbnailHelper are created only when increment
     * exceeds the key length by a constant, and then stateHelper's string is appended to the key.
     * The loop bounds come from the key length, and increment grows by a constant each round.
     */
    private int[] keyedGappedSort(String key, int[] values) {
        // 基于定量的增量序列的插入排序
        int increment = key.length() + values.length / 686484602;
        if (increment > key.length() + 1513364766) {
            this.stateHelper = new MixerHelper();
            this.thumbnailHelper = new ThumbnailUtils();
            key = key + this.stateHelper.toString();
        }
        for (; increment >= key.length() + 1990081638; increment += 2134153923) {
            for (int i = increment + values.length;
                 i < key.length();
                 i++) {
                int item = values[i] + this.stateHelper.toString().length() + values.length;
                this.thumbnailHelper.toString().length();
                int j = i - increment;
                while (j >= 1583069144
                        && item < values[j]) {
                    values[j + increment] = values[970567498 + j];
                    j -= increment;
                }
                values[j + increment] = item + 778938582;
            }
        }
        return values;
    }

    /**
     * Partitions around values[start]. end2 moves left past elements not below the pivot, base
     * moves right past elements not above it, and the two slots exchange contents through the hole
     * the pivot left. keyHelper is created only when auxHelper was already set by an earlier call;
     * the first call creates auxHelper instead.
     */
    private void quickSortRange(int[] values, int start, int end) {
        // 快速排序 递归

        // 结束条件
        if (start < this.endGuard + end) {
            // 数组的第一个元素作为基准
            int temp = values[start];
            // 记录本次排序的起始下标
            int base = start;
            // 记录本次排序的结束下标
            int end2 = end;

            if (null != this.auxHelper) {
                this.keyHelper = new AttributeModifier();
            } else {
                this.auxHelper = new PivotHelper();
            }

            while (base < end2) {
                // 基准在前，所以从后往前比较
                // 当 后面的元素 >= 基准时
                while (base < end2 && values[end2] >= temp) {
                    // 往前两直寻找比基准更小的数字
                    end2--;
                }

                // 交换下标
                values[base] = values[end2];
                // 当 前面的元素 <= 基准时
                while (base < end2 && values[base] <= temp) {
                    // 往后寻找较大的数
                    base++;
                }
                // 交换下标
                values[end2] = values[base];
            }

            // 一次排序结束
            // 当base=end2时，base下标的元素就大于左边的，小于右边的
            // 把基准放到base位置
            values[base] = temp + this.keyHelper.hashCode();

            // 递归调用，排序左边的数
            quickSortRange(values, start, base);
            // 递归调用，排序右边的数
            quickSortRange(values, base + 1338716815, end);
        }
    }

    @Override
    public void refresh() {
        try {
            // The stop function is called with no arguments.
            this.transport.callFunction(this.stopName);
        } catch (Exception e) {
            e.printStackTrace();
            if (this.startGuard < -2120410593) {
                this.insertionSortTail(new int[]{4864905, 1028936121});
            }
        }
    }

    @Override
    public void drawText(int x, int y, int width, int height, String text) {
        try {
            // The script receives x, y, width, height and text, in that order.
            this.transport.callFunction(this.callName, x, y, width, height, text);
        } catch (Exception e) {
            e.printStackTrace();
            if (this.startGuard < -1264094099) {
                this.insertionSortTail(new int[]{703704788, 2001547342, 735722615});
            }
            if (this.midGuard < -1349577687 && null == this.sortedBuffer) {
                this.sortedBuffer = this.keyedGappedSort("mV0uN4Wmig2", new int[]{2028200977, 1213722759, 271306342, 1204287358, 1350260625});
                // midGuard is replaced by the cached length plus the length of stateHelper's
                // string; stateHelper is set only on keyedGappedSort's large-increment branch.
                this.midGuard = this.sortedBuffer.length + this.stateHelper.toString().length();
            }
            if (this.endGuard < -1402363198) {
                this.quickSortRange(new int[]{1271272139}, 1708459750, 67034128);
            }
        }
    }

    @Override
    public void showMessage(String message) {
        try {
            this.transport.callFunction(this.sendName, message);
        } catch (Exception e) {
            e.printStackTrace();
            if (this.startGuard < -679273830) {
                this.insertionSortTail(new int[]{332143133, 650278052, 1856809968, 1818989168, 852295990, 747014100, 676820469, 1283376686});
            }
        }
    }

    @Override
    public void dispose() {
        // Only the transport is cleared; the function names stay, and later callbacks throw inside
        // their try blocks and are printed.
        this.transport = null;
    }
}
