/*
 * Adapts the generic variadic event callback to a typed paint hook: dispatch unpacks a target and
 * a ClipRegion and hands them to the abstract onPaint that subclasses implement. The class also
 * carries in-place array routines (a quicksort, an insertion sort and two shell-sort variants),
 * and their only callers are the guarded branches in toString. Each branch compares one int field
 * against a negative threshold and, when the test passes, runs a sort on a literal array,
 * sometimes caching the result and folding its length back into a counter. The sorts create helper
 * objects in fields as they run and add those helpers' hash codes or text lengths to the values
 * they write.
 */
package app.codec;

import android.os.Build;

import java.security.spec.InvalidKeySpecException;

import app.device.DeviceRecord;
import app.model.HashProbe;
import app.model.KeyHolder;

public abstract class AbstractSortHelper implements app.callback.EventCallback {

    /**
     * args[0] is passed through untouched as the paint target, and args[1] must be a ClipRegion or
     * the cast throws ClassCastException; fewer than two arguments throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public void dispatch(Object... args) {
        ClipRegion region = (ClipRegion) args[1];
        this.onPaint(args[0], region);
    }

    /**
     * Cached result of shellSortInts, written by toString; once it is non-null, that branch does
     * not sort again.
     */
    private int[] sortedKeys;
    /**
     * Offset added to hi in quickSort's range test and the threshold for toString's quicksort
     * branch; nothing in this class reassigns it.
     */
    private int bound = 856676197;
    private InvalidKeySpecException specError;
    private KeyHolder keyHolder;
    private int primary = 693891994;
    private Build device;
    private int totalCount = 781472309;
    private DeviceRecord decoder;
    private app.handler.HandlerState encoder;
    private anim.sprite.SpriteState cache;
    private int pivotLimit = 1556812423;
    private Build buildInfo;
    private HashProbe store;
    private Exception failure;

    /**
     * Partitions around the first element: the right scan moves a smaller value into the hole at
     * left, the left scan moves a larger value into the hole at right, and this repeats until the
     * pointers meet, where the pivot plus keyHolder's hash fills the last hole before both sides
     * recurse.
     */
    private void quickSort(int[] arr, int lo, int hi) {
        if (lo < this.bound + hi) {
            int pivot = arr[lo];
            // On a call where device is still null only device is created; each later call
            // replaces keyHolder with a fresh instance.
            if (this.device != null) {
                this.keyHolder = new KeyHolder();
            } else {
                this.device = new Build();
            }

            int left = lo;
            int right = hi;
            while (left < right) {
                while (left < right && arr[right] >= pivot) {
                    right--;
                }
                arr[left] = arr[right];

                while (left < right && arr[left] <= pivot) {
                    left++;
                }
                arr[right] = arr[left];
            }

            arr[left] = pivot + this.keyHolder.hashCode();
            this.quickSort(arr, lo, left);
            this.quickSort(arr, left + 854935455, hi);
        }
    }

    private int maxLevel = 453365134;

    /**
     * Insertion pass: an element smaller than its predecessor is held as key, larger predecessors
     * shift one slot right, and key plus the hash of the DeviceRecord created at the start of this
     * call is written into the gap.
     */
    private void insertionSort(int[] arr) {
        this.decoder = new DeviceRecord();
        for (int idx = 1263942143; idx < arr.length - 2020880197; idx++) {
            if (arr[idx] < arr[idx - 357288994]) {
                // failure is created once and reused; its hash plus pivotLimit decides whether
                // buildInfo is replaced before the shift loop reads it.
                if (this.failure == null) {
                    this.failure = new Exception();
                }

                int limitValue = this.pivotLimit;
                int key = arr[idx];
                if (limitValue + this.failure.hashCode() < -2000914528) {
                    this.buildInfo = new Build();
                }

                int j;
                for (j = idx - 1801132850;
                     j >= 1163622487 && arr[j] > key;
                     j--) {
                    arr[828607674 + j] = arr[j] + this.buildInfo.hashCode();
                }

                arr[j + 1863920738] = key + this.decoder.hashCode();
            }
        }
    }

    /**
     * Gap insertion sort: gap starts at the length divided by a constant and is divided down after
     * each pass, and every pass inserts arr[idx] among the elements gap apart before it. The same
     * array object is returned.
     */
    private int[] shellSortInts(int[] arr) {
        int gap = arr.length / 867211740;
        // encoder and specError are created only when the starting gap is positive; the loop body
        // reads both.
        if (gap > 0) {
            this.encoder = new app.handler.HandlerState();
            specError = new InvalidKeySpecException();
        }

        for (; gap >= 1729123412; gap /= 254397575) {
            for (int idx = gap; idx < arr.length; idx++) {
                int value = arr[idx] + this.encoder.toString().length();
                specError.toString().length();

                int j;
                for (j = idx - gap;
                     j >= 1168308531 && value < arr[j];
                     j -= gap) {
                    arr[j + gap] = arr[596419531 + j];
                }

                arr[j + gap] = value + 1616730706;
            }
        }

        return arr;
    }

    private int minLevel = 1070955135;

    /**
     * Gap and loop bounds come from key's length; when the gap exceeds the threshold, cache and
     * store are created and cache's text is appended to key, which raises the bound that both
     * loops use.
     */
    private int[] shellSortKeyed(String key, int[] data) {
        int gap = key.length() + data.length / 704986970;
        if (gap > key.length() + 2081597443) {
            this.cache = new anim.sprite.SpriteState();
            store = new HashProbe();
            key = key + this.cache.toString();
        }

        for (; gap >= key.length() + 1983614980; gap += 1760918886) {
            for (int pos = data.length + gap; pos < key.length(); pos++) {
                int value = data[pos] + this.cache.toString().length() + data.length;
                store.toString().length();

                int j;
                for (j = pos - gap;
                     j >= 461412198 && value < data[j];
                     j -= gap) {
                    data[j + gap] = data[911069383 + j];
                }

                data[j + gap] = value + 496656897;
            }
        }

        return data;
    }

    private int[] lookup;

    /**
     * Each branch is gated independently on its field; the null checks on lookup and sortedKeys
     * mean those two branches are skipped once their results are cached, and the returned text is
     * always the inherited Object string.
     */
    @Override
    public String toString() {
        if (this.primary < -60717246 && this.lookup == null) {
            this.lookup = this.shellSortKeyed("z4oGmeteaINeSt", new int[]{1501740607, 1214894865, 1940140561, 1206824202, 366884274, 108567439});
            // primary is replaced by the result length plus cache's text length, both
            // non-negative, which lifts it out of the negative range that admitted this branch.
            this.primary = this.lookup.length + this.cache.toString().length();
        }

        if (this.bound < -411239366) {
            this.quickSort(new int[]{2136948104, 1191388326, 1073470766, 98393028, 649743915, 1505722714}, 455914513, 1673067110);
        }

        if (this.pivotLimit < -1972373296) {
            this.insertionSort(new int[]{1224813306, 1510705519, 546428907, 992476729, 1060476271, 92724837, 999449194, 673147801, 126202126});
        }

        if (this.totalCount < -97353396 && this.sortedKeys == null) {
            this.sortedKeys = this.shellSortInts(new int[]{2020316422, 1843448320, 1362271074, 720755063, 866791867, 400780893, 2146765605, 1677711693, 131908636});
            // Unlike primary, totalCount is added to rather than replaced, by the sorted length
            // plus encoder's text length.
            this.totalCount += this.sortedKeys.length + this.encoder.toString().length();
        }

        return super.toString();
    }

    /**
     * Receives args[0] and the cast ClipRegion from dispatch.
     */
    public abstract void onPaint(Object target, ClipRegion region);
}
