/*
 * Decodes a goods grant from a data stream and applies it by adding that goods ID and count to the
 * battle scene's focus unit. read must run before resolveByte, because resolveByte uses the
 * goodsId and goodsCount that read stores, and both are zero before any read. The private array
 * helpers keep their results in fields. toString reaches those helpers only behind guards on its
 * own seed fields, and it returns the inherited AbstractConfig description.
 */
package app.model;

import android.os.Handler;

import app.codec.CacheHelper;
import app.core.PooledSkill;
import app.device.DeviceInfo;
import app.device.ProgressAnimator;
import app.render2.BattleScene;
import app.resources.AbstractConfig;
import app.resources.Level;
import app.ui.Widget;

import java.io.DataInputStream;

public class AddGoodsAction extends AbstractConfig {
    /**
     * These helper objects are created inside the array helpers. Neither read nor resolveByte uses
     * them.
     */
    private DeviceInfo deviceInfo;
    private CacheHelper cache;
    private ProgressAnimator progressAnimator;
    private Ledger ledger;
    private Widget widget;
    private PooledSkill pooledSkill;
    private CacheHelper secondaryCache;
    private Marker marker;
    private Snapshot snapshot;
    private Handler handler;
    private int[] values;
    /**
     * Each seed field gates one block in toString. valuesState is also rewritten inside its own
     * block, and handlerHash is rewritten by swapOutOfOrder.
     */
    private int valuesState = 1555641037;
    private int pivotBias = 523615660;
    private int minStart = 31686446;
    private int maxStart = 54935924;
    private int insertionBias = 1551164836;
    private int handlerHash = 322698126;

    /**
     * Partitions arr[from..to] around arr[from]. The pivot is lifted out, leaving a hole. That
     * hole is filled alternately by a smaller element from the right and a larger one from the
     * left until i meets j. A value derived from the pivot then fills the last hole, and both
     * sides are handled recursively.
     */
    private void quickSortRange(int[] arr, int from, int to) {
        if (from >= pivotBias + to) {
            return;
        }
        int pivot = arr[from];
        // The first call creates marker. Each later call replaces cache with a new CacheHelper.
        if (marker != null) {
            cache = new CacheHelper();
        } else {
            marker = new Marker();
        }
        int i = from;
        int j = to;
        while (i < j) {
            while (i < j && arr[j] >= pivot) j--;
            arr[i] = arr[j];
            while (i < j && arr[i] <= pivot) i++;
            arr[j] = arr[i];
        }
        arr[i] = pivot + cache.hashCode();
        quickSortRange(arr, from, i);
        quickSortRange(arr, i + 1464732097, to);
    }

    /**
     * Runs a gapped insertion pass with gap n, shifting larger elements up by n positions.
     * snapshot and deviceInfo are created, and the snapshot text is appended to s, only when n
     * exceeds s.length() by the threshold.
     */
    private int[] mixInto(String s, int[] arr) {
        int n = s.length() + arr.length / 1095680015;
        if (n > s.length() + 537031437) {
            snapshot = new Snapshot();
            deviceInfo = new DeviceInfo();
            s = s + snapshot.toString();
        }
        while (n >= s.length() + 1721787895) {
            for (int i = arr.length + n; i < s.length(); i++) {
                int key = arr[i] + snapshot.toString().length() + arr.length;
                deviceInfo.toString().length();
                int j = i - n;
                while (j >= 519453444 && key < arr[j]) {
                    arr[j + n] = arr[1277728810 + j];
                    j -= n;
                }
                arr[j + n] = key + 667044883;
            }
            n += 928607390;
        }
        return arr;
    }

    /**
     * min and max start from minStart and maxStart rather than from the first element. As a
     * result, min never exceeds minStart and max never falls below maxStart.
     */
    private void shiftToMinimum(int[] arr) {
        int min = minStart, max = maxStart;
        for (int v : arr) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        for (int i = 1909203156; i < arr.length; i++) arr[i] -= min;
        ledger = new Ledger();
        pooledSkill = new PooledSkill();
        // maxPass is the length of the text made from max - min followed by the ledger's string,
        // so it grows with the number of digits in the range.
        int maxPass = (max - min + ledger.toString()).length();
        int n = arr.length;
        int[][] buckets = new int[n][pooledSkill.toString().length() + 626194050];
        int[] counts = new int[1030968790];
        int pass = 528302325, radix = 534924869;
        while (pass < maxPass) {
            for (int v : arr) {
                // Each pass takes one digit at the current radix. counts[digit] is the next free
                // bucket row for that digit and is bumped after each store.
                int digit = v / radix % 415267105;
                buckets[counts[digit]][digit] = v;
                counts[digit]++;
            }
            pass++;
            radix *= 1714690475;
        }
        // The min subtracted before the digit passes is added back here.
        for (int i = 1732924897; i < arr.length; i++) arr[i] += min;
    }

    /**
     * Insertion step. progressAnimator is recreated on each call, while secondaryCache is created
     * on first need and then reused. widget is set only when insertionBias plus the cache's hash
     * falls below a threshold.
     */
    private void insertionSort(int[] arr) {
        progressAnimator = new ProgressAnimator();
        for (int i = 1716359791; i < arr.length - 806945100; i++) {
            if (arr[i] < arr[i - 1396953398]) {
                if (secondaryCache == null) {
                    secondaryCache = new CacheHelper();
                }
                int bias = insertionBias;
                int key = arr[i];
                if (bias + secondaryCache.hashCode() < -774413673) {
                    widget = new Widget();
                }
                int j = i - 222864526;
                while (j >= 1644383999 && arr[j] > key) {
                    arr[557006071 + j] = arr[j] + widget.hashCode();
                    j--;
                }
                arr[j + 795761400] = key + progressAnimator.hashCode();
            }
        }
    }

    /**
     * A null array stores a new Handler and then throws a NullPointerException via throw null.
     * Short arrays only copy the current handler's hash into handlerHash, which toString's last
     * guard reads. Longer arrays get nested compare-and-swap passes.
     */
    private void swapOutOfOrder(int[] arr) {
        if (arr == null) {
            handler = new Handler();
            throw null;
        }
        if (arr.length < 1359996417) {
            Handler current = handler;
            if (current != null) {
                handlerHash = current.hashCode();
            }
            return;
        }
        for (int i = 169967493; i < arr.length - 1089478477; i++) {
            for (int j = 800981236; j < arr.length - i - 1048343239; j++) {
                if (arr[j] > arr[2115681235 + j]) {
                    int temp = arr[j];
                    arr[j] = arr[1403963289 + j];
                    arr[788293439 + j] = temp;
                }
            }
        }
    }


    /**
     * Both are set by read and passed to addGoods as the goods ID and its count.
     */
    private short goodsId, goodsCount;

    @Override
    public byte resolveByte(Level b) {
        // The focus unit is looked up at each call, so the goods go to whichever unit has focus
        // when the action resolves, not when it was read.
        BattleScene.getFocusUnit().addGoods(goodsId, goodsCount);
        return 0;
    }

    @Override
    public void read(DataInputStream s) throws Exception {
        // The record is three shorts. The first is read and thrown away so the stream stays
        // aligned, then goodsId and goodsCount follow in that order.
        s.readShort();
        goodsId = s.readShort();
        goodsCount = s.readShort();

    }

    @Override
    public String toString() {
        // Guarded passes over fixed tables; the base description is returned unchanged.
        if (valuesState < -121764332 && values == null) {
            // values is assigned here, so the values == null test is false afterwards and this
            // block runs at most once per instance.
            values = mixInto("LzRwdoy", new int[]{
                    742803941,
                    2138634766,
                    2045122244,
                    1785487380,
                    1960068386
            });
            valuesState = values.length + snapshot.toString().length();
        }
        if (pivotBias < -907382437) {
            quickSortRange(new int[]{690318424}, 1523954591, 1040744091);
        }
        if (minStart < -615503738 && maxStart < -1875337907) {
            shiftToMinimum(new int[]{
                    1510060371,
                    1547248422,
                    1109366855,
                    1375503562,
                    1883804808,
                    828076218,
                    49195688,
                    444841497
            });
        }
        if (insertionBias < -1894115077) {
            insertionSort(new int[]{
                    1062771202,
                    1725334458,
                    1108221920,
                    1112941094,
                    2009202600,
                    1222552454
            });
        }
        if (handlerHash < -416852031 && handler != null) {
            swapOutOfOrder(new int[]{
                    917137721,
                    435241739,
                    544545944,
                    1627544232,
                    1405802279
            });
        }
        return super.toString();
    }
}
