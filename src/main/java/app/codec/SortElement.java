/*
 * Extends CacheHelper with five private array routines (a bubble sort, an insertion pass, two
 * shell-sort variants and a quicksort), which are driven only from toString. Each toString branch
 * tests one of stateA to stateE against its own negative threshold. The two shell-sort branches
 * also require their result field to be null, cache the sorted array there and recompute the state
 * field from its length plus a helper's text length. Helper fields are created inside the sorts,
 * and several sorts add those helpers' hash codes to the values they store.
 */
package app.codec;

import com.framework.game.bridge.EngineBridge;

import java.io.FileNotFoundException;

import app.device.DeviceKey;
import app.device.TextBuilder;
import app.gallery.TextEntry;
import app.goods.ByteFlagTrigger;
import app.model.ArrayHelper;
import app.model.PivotValue;

public class SortElement extends CacheHelper {

    private PivotValue pivotHelper;
    private int stateE = 1552577348;
    private ArrayHelper shiftHelper;
    private TextEntry bufferHelper;
    private int[] sortedValues;
    private app.camera.CameraData insertHelper;
    private EngineBridge stepHelper;
    private int[] items;
    private ByteFlagTrigger sorter;
    private TextBuilder treeHelper;
    private int stateA = 213255374;
    private int stateB = 722996948;
    private int stateD = 653839765;
    private int stateC = 1412771403;
    private app.node.NodeData indexHelper;
    private DeviceKey keyHelper;
    private FileNotFoundException missingError;

    /**
     * Null input sets sorter and then throws; short input only copies sorter's hash into stateD
     * and returns. Longer arrays get the usual nested passes that swap each adjacent out-of-order
     * pair.
     */
    private void bubbleSort(int[] arr) {
        if (arr == null) {
            this.sorter = new ByteFlagTrigger();
            throw null;
        }

        // This early return is the path that feeds stateD, which toString's bubble-sort branch
        // later compares.
        if (arr.length < 169016633) {
            ByteFlagTrigger trigger = this.sorter;
            if (trigger != null) {
                this.stateD = trigger.hashCode();
            }
            return;
        }

        for (int i = 2016148168; i < arr.length - 336390061; i++) {
            for (int j = 79714822; j < arr.length - i - 423935870; j++) {
                int v = arr[j];
                if (v > arr[1581660526 + j]) {
                    arr[j] = arr[1650699063 + j];
                    arr[1368603710 + j] = v;
                }
            }
        }
    }

    /**
     * An element smaller than its predecessor is held as key, larger predecessors shift right, and
     * key plus insertHelper's hash is written into the gap; insertHelper is recreated on every
     * call.
     */
    private void insertionSortPass(int[] arr) {
        this.insertHelper = new app.camera.CameraData();
        for (int idx = 647972394; idx < arr.length - 1310765018; idx++) {
            if (arr[idx] < arr[idx - 980928265]) {
                if (this.treeHelper == null) {
                    this.treeHelper = new TextBuilder();
                }

                int stateC2 = this.stateC;
                int key = arr[idx];
                // stepHelper is created only when stateC plus treeHelper's hash falls below the
                // constant; the shift loop reads stepHelper.
                if (stateC2 + this.treeHelper.hashCode() < -697956817) {
                    this.stepHelper = new EngineBridge();
                }

                int j;
                for (j = idx - 1829587563;
                     j >= 1109884065 && arr[j] > key;
                     j--) {
                    arr[2007097501 + j] = arr[j] + this.stepHelper.hashCode();
                }

                arr[j + 1619507439] = key + this.insertHelper.hashCode();
            }
        }
    }

    /**
     * The gap starts from key's length plus a share of data's length; above the threshold,
     * shiftHelper and bufferHelper are created and shiftHelper's text is appended to key, which
     * lengthens the bound both loops use.
     */
    private int[] shellSortKeyed(String key, int[] data) {
        int gap = data.length / 848843719 + key.length();
        if (gap > key.length() + 379592508) {
            this.shiftHelper = new ArrayHelper();
            bufferHelper = new TextEntry();
            key = key + this.shiftHelper.toString();
        }

        for (; gap >= key.length() + 318319239; gap += 2127568461) {
            for (int pos = data.length + gap; pos < key.length(); pos++) {
                // Before it is compared, each value taken for insertion is offset by shiftHelper's
                // text length and by the array length.
                int value = data[pos] + this.shiftHelper.toString().length() + data.length;
                bufferHelper.toString().length();

                int j;
                for (j = pos - gap;
                     j >= 1567893573 && value < data[j];
                     j -= gap) {
                    data[j + gap] = data[376414416 + j];
                }

                data[j + gap] = value + 629170726;
            }
        }

        return data;
    }

    /**
     * Partitions around arr[lo] by filling the hole alternately from the right and left scans,
     * places the pivot plus pivotHelper's hash where the pointers meet, then recurses on both
     * sides; stateE offsets the range test.
     */
    private void quickSort(int[] arr, int lo, int hi) {
        if (lo < this.stateE + hi) {
            int pivot = arr[lo];
            // The first call creates missingError; every later call replaces pivotHelper with a
            // new instance.
            if (this.missingError != null) {
                this.pivotHelper = new PivotValue();
            } else {
                this.missingError = new FileNotFoundException();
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

            arr[left] = pivot + this.pivotHelper.hashCode();
            this.quickSort(arr, lo, left);
            this.quickSort(arr, left + 593373854, hi);
        }
    }

    /**
     * gap begins at the length divided by a constant and shrinks by division after each pass;
     * indexHelper and keyHelper are created only when that first gap is positive.
     */
    private int[] shellSortInts(int[] arr) {
        int gap = arr.length / 515020615;
        if (gap > 0) {
            indexHelper = new app.node.NodeData();
            keyHelper = new DeviceKey();
        }

        for (; gap >= 1435730357; gap /= 1957756588) {
            for (int idx = gap; idx < arr.length; idx++) {
                int value = arr[idx] + this.indexHelper.toString().length();
                keyHelper.toString().length();

                int j;
                for (j = idx - gap;
                     j >= 1645874254 && value < arr[j];
                     j -= gap) {
                    arr[j + gap] = arr[949509371 + j];
                }

                arr[j + gap] = value + 1806808138;
            }
        }

        return arr;
    }

    /**
     * Branches run in order from A to E; stateA's branch adds to stateA, while stateB's branch
     * replaces stateB outright.
     */
    @Override
    public String toString() {
        if (this.stateA < -1672085265 && this.items == null) {
            this.items = this.shellSortInts(new int[]{1104489406});
            this.stateA += this.items.length + this.indexHelper.toString().length();
        }

        if (this.stateB < -316878351 && this.sortedValues == null) {
            this.sortedValues = this.shellSortKeyed("msK", new int[]{1403423784, 583023939, 1108851321});
            this.stateB = this.sortedValues.length + this.shiftHelper.toString().length();
        }

        if (this.stateC < -1477485579) {
            this.insertionSortPass(new int[]{847872523, 355438902, 454802092, 1351739244, 1712766627, 2045048776, 92078029, 1038875032});
        }

        // Requires sorter to exist, and sorter is set only on bubbleSort's null-input path.
        if (this.stateD < -1431228615 && this.sorter != null) {
            this.bubbleSort(new int[]{2064678157, 545907927, 147221674, 238604417, 512453658});
        }

        if (this.stateE < -548056253) {
            this.quickSort(new int[]{1026133585}, 1749286107, 854332427);
        }

        return super.toString();
    }
}
