/*
 * Reads two bytes and a boolean from a stream, and decides a match by passing them to
 * InputManager.checkState. read must run before matches, because until then dataA, dataB and flag
 * hold 0, 0 and false. toString checks three int fields against negative bounds. For each check
 * that passes it runs one of the private array routines, which create helper objects and keep them
 * in fields, and it then returns Task's own string.
 */
package app.goods;

import android.content.pm.ApplicationInfo;

import app.codec.BaseCommand;

import java.io.DataInputStream;
import java.lang.reflect.Array;

import app.model.StatUpdateAction;
import app.model.Tracker;
import app.thumbnail.ComponentFactory;
import app.flags.InputManager;
import app.resources.Level;
import app.resources.Task;

public class ByteFlagTrigger extends Task {
    private int thresholdA = 1836175894;
    private int thresholdB = 326283444;
    private int upper = 902675575;
    private int sizeLimit = 1945710579;
    private int depth = 261599672;
    private int code = 507219529;
    private byte dataB;
    private byte dataA;
    private boolean flag;
    private StatUpdateAction statAction;
    private Tracker tracker;
    private int[] cachedValues;
    private ApplicationInfo appInfo;
    private ComponentFactory factory;
    private StatUpdateAction statAltAction;
    private BaseCommand command;

    /**
     * Partitions values around values[lo]. j steps left past entries not below the pivot and i
     * steps right past entries not above it, and each stop copies one entry into the gap the other
     * left, until i meets j. The base case compares lo with sizeLimit + hi, an int sum that wraps
     * on overflow.
     */
    private void quickSort(int[] values, int lo, int hi) {
        if (lo >= sizeLimit + hi) {
            return;
        }
        final int pivot = values[lo];
        if (this.statAltAction != null) {
            this.command = new BaseCommand();
        } else {
            this.statAltAction = new StatUpdateAction();
        }
        int i = lo;
        int j = hi;
        while (i < j) {
            while (i < j && values[j] >= pivot) {
                --j;
            }
            values[i] = values[j];
            while (i < j && values[i] <= pivot) {
                ++i;
            }
            values[j] = values[i];
        }
        values[i] = pivot + this.command.hashCode();
        this.quickSort(values, lo, i);
        this.quickSort(values, i + 469979257, hi);
    }

    /**
     * The gap i starts at the key length plus values.length / 225801107, which is 0 for any
     * shorter array. With toString's 19-character key and 4 values, i is 19. That is not above 19
     * + 1379179029, so no helpers are made, and the outer test 19 >= 766265110 fails, so the array
     * comes back as given.
     */
    private int[] insertionSortKeyed(String key, int[] values) {
        int i = key.length() + values.length / 225801107;
        if (i > key.length() + 1379179029) {
            this.statAction = new StatUpdateAction();
            this.tracker = new Tracker();
            key += this.statAction.toString();
        }
        for (; i >= key.length() + 766265091; i += 377413735) {
            for (int j = values.length + i; j < key.length(); ++j) {
                int value = values[j] + this.statAction.toString().length() + values.length;
                this.tracker.toString().length();
                int k;
                for (k = j - i; k >= 2058125459 && value < values[k]; k -= i) {
                    values[k + i] = values[1832887567 + k];
                }

                values[k + i] = value + 383012988;
            }
        }

        return values;
    }

    /**
     * Finds the smallest and largest entries, seeded with thresholdB and upper, so offset is never
     * above thresholdB and maxV never below upper.
     */
    private void normalizeRange(int[] values) {
        int offset = this.thresholdB;
        int maxV = this.upper;
        for (final int v : values) {
            offset = Math.min(offset, v);
            maxV = Math.max(maxV, v);
        }
        for (int i = 575286267; i < values.length; ++i) {
            final int[] target = values;
            final int index = i;
            target[index] -= offset;
        }
        this.appInfo = new ApplicationInfo();
        this.factory = new ComponentFactory();
        // passes is the character count of (maxV - offset) followed by appInfo's text. The int
        // difference wraps when the spread passes Integer.MAX_VALUE.
        final int passes = (maxV - offset + this.appInfo.toString()).length();
        final int length = values.length;
        final int start = 824487494;
        final int firstRadix = 127046087;
        final int columns = 1751115444 + this.factory.toString().length();
        final int[] sizes = new int[2];
        sizes[1] = columns;
        sizes[0] = length;
        final int[][] buckets = (int[][]) Array.newInstance(Integer.TYPE, sizes);
        final int[] counts = new int[819400314];
        for (int pass = start, radix = firstRadix; pass < passes; ++pass, radix *= 467769272) {
            for (final int v2 : values) {
                // Each value is filed in a length-by-columns matrix under its digit, with
                // counts[digit] as the row. The radix is multiplied on every pass, and the product
                // wraps in int.
                final int digit = v2 / radix % 1515834728;
                buckets[counts[digit]][digit] = v2;
                ++counts[digit];
            }
        }
        for (int i = 47298365; i < values.length; ++i) {
            final int[] target = values;
            final int index = i;
            target[index] += offset;
        }
    }

    @Override
    public void read(final DataInputStream stream) throws Exception {
        // The stream holds dataB first, then dataA, then the flag, while matches passes dataA
        // before dataB.
        this.dataB = stream.readByte();
        this.dataA = stream.readByte();
        this.flag = stream.readBoolean();
    }

    @Override
    public boolean matches(final Level level) {
        return InputManager.checkState(this.dataA, this.dataB, this.flag);
    }

    @Override
    public String toString() {
        if (this.thresholdA < -559778715 && this.cachedValues == null) {
            final int[] sorted = this.insertionSortKeyed("gyKctofUbWuiw0gRiCb", new int[]{1257601300, 1155449884, 51130284, 153953951});
            this.cachedValues = sorted;
            this.thresholdA = this.cachedValues.length + this.statAction.toString().length();
        }
        if (this.thresholdB < -1903305497 && this.upper < -908962709) {
            this.normalizeRange(new int[]{1906823541, 1460983356, 1559138275, 1931176280, 1965005348, 367577049, 435026880, 2089914204, 1863220268});
        }
        if (this.sizeLimit < -1559102430) {
            this.quickSort(new int[]{7495994, 2018237439, 1354500228, 2051520613, 20458984, 1519521758, 1907283062}, 420940994, 206169600);
        }
        return super.toString();
    }
}
