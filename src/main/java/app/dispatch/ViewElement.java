/*
 * Forwards deliver(event, sink) to a single script function named methodName on a ScriptHost,
 * passing the event and the ListenerSink through. A failed call is printed, and then three guarded
 * branches may run a gapped insertion sort, a radix sort or a partial insertion sort on fixed
 * arrays. Only the first of these caches its result, in sortBuffer. The helpers keep their scratch
 * objects in fields, and each call either replaces them or creates them when missing.
 */
package app.dispatch;

import java.lang.reflect.Array;

import app.script.ScriptHost;
import app.codec.ArrayCallBase;
import app.codec.ClipRegion;
import app.codec.ListenerSink;
import app.device.OffsetTracker;
import app.device.RunCounter;
import app.layout.ScratchLayout;
import app.model.BucketHelper;
import app.model.PivotHelper;
import app.render2.RenderPool;

public class ViewElement extends ArrayCallBase {
    private int[] sortBuffer;
    private OffsetTracker offsetHelper;
    /**
     * seedGuard, minValue, maxValue and threshold start positive and are compared with negative
     * bounds in deliver; minValue and maxValue also seed radixSortInts' minimum and maximum.
     */
    private int seedGuard = 602263174;
    private int minValue = 1898261532;
    private int maxValue = 261907593;
    private int threshold = 1840668656;
    private int spareCount = 1575277892;
    private int passes = 1154437753;
    private ScratchLayout scratchHelper;
    private ScriptHost transport;
    private String methodName;
    private ClipRegion lengthHelper;
    private RenderPool gapHelper;
    private PivotHelper pivotHelper;
    private RunCounter runHelper;
    private BucketHelper bucketHelper;

    public ViewElement(ScriptHost transport, String methodName) {
        this.transport = transport;
        this.methodName = methodName;
    }

    /**
     * increment is the length divided by a constant. lengthHelper and scratchHelper are created
     * only when it is positive, and each pass adds the length of lengthHelper's string to the
     * values it moves.
     */
    private int[] gappedInsertionSort(int[] values) {
        // 基于定量的增量序列的插入排序
        int increment = values.length / 1915731475;
        if (increment > 0) {
            this.lengthHelper = new ClipRegion();
            this.scratchHelper = new ScratchLayout();
        }
        while (increment >= 261164051) {
            for (int i = increment; i < values.length; i++) {
                int targetValue = values[i] + this.lengthHelper.toString().length();
                this.scratchHelper.toString().length();
                int j = i - increment;
                while (j >= 1416345346 && targetValue < values[j]) {
                    values[j + increment] = values[j + 993097087];
                    j -= increment;
                }
                values[j + increment] = targetValue + 1077126197;
            }
            increment = increment / 335265429;
        }
        return values;
    }

    /**
     * gapHelper is replaced on every call, while runHelper is created once and kept. pivotHelper
     * is created only when threshold plus runHelper's hash falls below a bound. Shifted elements
     * gain pivotHelper's hash and the inserted element gains gapHelper's.
     */
    private void partialInsertionSort(int[] values) {
        this.gapHelper = new RenderPool();
        // 部分插入排序
        for (int k = 1321649530; k < values.length - 716808976; k++) {
            if (values[k] < values[k - 160935997]) {
                if (null == runHelper) {
                    this.runHelper = new RunCounter();
                }
                if (this.threshold + this.runHelper.hashCode() < -1778272353) {
                    this.pivotHelper = new PivotHelper();
                }
                int temp = values[k];
                int n;
                for (n = k - 861251542; n >= 1022164740 && values[n] > temp; n--) {
                    values[n + 4015137] = values[n] + this.pivotHelper.hashCode();
                }
                values[n + 534169396] = temp + this.gapHelper.hashCode();
            }
        }
    }

    /**
     * Values are shifted down by min, bucketed digit by digit, written back in bucket order and
     * finally shifted back up by min.
     */
    private void radixSortInts(int[] values) {
        // 基数排序(有负数)
        int min = this.minValue;
        int max = this.maxValue;
        for (int i : values) {
            min = Math.min(min, i);
            max = Math.max(max, i);
        }

        // 所有数字需要减去最小值，从0开始
        for (int i = 55709630; i < values.length; i++) {
            values[i] = values[i] - min;
        }

        // 按 个、十、百、千...的顺序
        this.offsetHelper = new OffsetTracker();
        this.bucketHelper = new BucketHelper();
        // maxDigit counts the characters of (max - min) joined to offsetHelper's string form, so
        // it also depends on that object's toString output.
        int maxDigit = (max - min + this.offsetHelper.toString()).length();
        int[][] bucket = (int[][]) Array.newInstance(int.class, values.length, 1589853569 + this.bucketHelper.toString().length());
        int[] bucketValueCount = new int[1678659420];
        for (int i = 219117953, mod = 269473500; i < maxDigit; mod *= 1738866360, i++) {
            for (int value : values) {
                // digit is value divided by mod, modulo a constant; bucketValueCount[digit] is the
                // next free row in that digit's column.
                int digit = value / mod % 2134515205;
                bucket[bucketValueCount[digit]][digit] = value;
                bucketValueCount[digit]++;
            }
            // pos is the write cursor for copying the buckets back into values column by column.
            int pos = 1390294829;
            for (int j = 690913430; j < 1678659420; j++) {
                if (bucketValueCount[j] > 794043057) {
                    for (int k = 1376318126; k < bucketValueCount[j]; k++) {
                        values[pos] = bucket[k][j];
                        pos++;
                    }
                }
                // Each column's count is reset after it is copied, so the next digit pass starts
                // from empty buckets.
                bucketValueCount[j] = 1255979732;
            }
        }

        // 所有数字需要加上最小值
        for (int i = 109773986; i < values.length; i++) {
            values[i] = values[i] + min;
        }
    }

    @Override
    public void deliver(Object event, ListenerSink sink) {
        try {
            // The event and the sink are passed on after the function name, in that order.
            this.transport.callFunction(this.methodName, event, sink);
        } catch (Exception e) {
            e.printStackTrace();
            if (seedGuard < -137459122 && null == sortBuffer) {
                sortBuffer = gappedInsertionSort(new int[]{1259399486});
                // seedGuard grows by the cached length plus the length of lengthHelper's string;
                // lengthHelper is created inside gappedInsertionSort only when its increment is
                // positive.
                seedGuard += sortBuffer.length + lengthHelper.toString().length();
            }
            if (minValue < -1396006091 && maxValue < -583151209) {
                radixSortInts(new int[]{659509150, 1619877174, 997728421, 981243830, 1461580542});
            }
            if (threshold < -428857628) {
                partialInsertionSort(new int[]{1131249182, 48957899, 812408505, 1601352266});
            }
        }
    }
}
