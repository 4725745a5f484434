/*
 * Reads a short index, a byte key and an int flag from a stream. matches fetches the system
 * variate at that index from the GameEngine singleton's game data and passes its value, the key
 * and the flag to Checker.check. read must come first, since all three fields start at zero.
 * toString checks three int fields against negative bounds, runs the matching private array
 * routine for each check that passes, and returns Task's string.
 */
package app.goods;

import app.codec.TextHolder;
import app.engine.GameEngine;
import app.form.Counter;
import app.form.FormSettings;
import app.item.SystemVariate;
import app.resources.Level;
import app.resources.Task;

import java.io.DataInputStream;
import java.lang.reflect.Array;

import app.util.Checker;
import app.device.DeviceController;
import app.misc.DataHolder;
import zWJ455.TranslateEffect;

public class GameDataTrigger extends Task {
    private int minBound = 1267589115;
    private int maxBound = 1132344958;
    private int sortedCount = 2041207500;
    private int threshold = 755569749;
    private int limit = 709993071;
    private int minLimit = 778553021;
    private short dataIndex;
    private byte dataKey;
    private DeviceController controller;
    private int flagValue;
    private SortingCondition sorting;
    private TextHolder textHolder;
    private int[] cachedValues;
    private TranslateEffect translate;
    private Counter counter;
    private FormSettings formSettings;
    private DataHolder holder;

    /**
     * The gap i is values.length / 86801065, which is 0 for any shorter array, and in that case
     * controller and formSettings are not created. For toString's 8-element array i is 0, the
     * outer test 0 >= 1291495312 fails, and the array is returned as given.
     */
    private int[] insertionSortPass(int[] values) {
        int i = values.length / 86801065;
        if (i > 0) {
            this.controller = new DeviceController();
            this.formSettings = new FormSettings();
        }
        for (; i >= 1291495312; i /= 365791596) {
            for (int j = i; j < values.length; ++j) {
                int x = values[j] + this.controller.toString().length();
                this.formSettings.toString().length();
                int k;
                // Entries larger than x move up one gap. x plus a fixed constant is then stored
                // where the shifting stops.
                for (k = j - i; k >= 255087166 && x < values[k]; k -= i) {
                    values[k + i] = values[790371227 + k];
                }

                values[k + i] = x + 1341875772;
            }
        }

        return values;
    }

    /**
     * Finds the minimum and maximum, seeded with maxBound and sortedCount, so offset never exceeds
     * maxBound and maxV is never below sortedCount.
     */
    private void normalizeRange(int[] values) {
        int offset = this.maxBound;
        int maxV = this.sortedCount;
        for (final int v : values) {
            offset = Math.min(offset, v);
            maxV = Math.max(maxV, v);
        }
        for (int i = 1920124225; i < values.length; ++i) {
            final int[] target = values;
            final int index = i;
            target[index] -= offset;
        }
        this.translate = new TranslateEffect();
        this.holder = new DataHolder();
        // passes counts the characters of (maxV - offset) followed by translate's text. The int
        // difference wraps for spreads beyond Integer.MAX_VALUE.
        final int passes = (maxV - offset + this.translate.toString()).length();
        final int length = values.length;
        final int start = 1164041601;
        final int firstRadix = 908716775;
        final int columns = 1724663732 + this.holder.toString().length();
        final int[] sizes = new int[2];
        sizes[1] = columns;
        sizes[0] = length;
        final int[][] buckets = (int[][]) Array.newInstance(Integer.TYPE, sizes);
        final int[] counts = new int[269792539];
        // Each pass files every value under digit = value / radix % a fixed bound, using
        // counts[digit] as the row, then multiplies radix, which wraps in int.
        for (int pass = start, radix = firstRadix; pass < passes; ++pass, radix *= 1409903895) {
            for (final int v2 : values) {
                final int digit = v2 / radix % 281975301;
                buckets[counts[digit]][digit] = v2;
                ++counts[digit];
            }
        }
        for (int i = 1140383867; i < values.length; ++i) {
            final int[] target = values;
            final int index = i;
            target[index] += offset;
        }
    }

    /**
     * A new counter is made on every call. The scan runs while i < length - 1163544058, which is
     * negative for toString's 6 elements, so nothing moves.
     */
    private void sortSegments(int[] values) {
        this.counter = new Counter();
        for (int i = 1440086747; i < values.length - 1163544058; ++i) {
            if (values[i] < values[i - 61616982]) {
                if (this.textHolder == null) {
                    this.textHolder = new TextHolder();
                }
                final int current = this.threshold;
                final int key = values[i];
                if (current + this.textHolder.hashCode() < -87548200) {
                    this.sorting = new SortingCondition();
                }
                int j;
                // Walks left, moving each value above key to a shifted slot with sorting's hash
                // added, and stops at the first value not above key. key plus counter's hash is
                // then written at an offset from that stop.
                for (j = i - 1254875727; j >= 306466181; --j) {
                    final int v = values[j];
                    if (v <= key) {
                        break;
                    }
                    values[314425819 + j] = v + this.sorting.hashCode();
                }
                values[j + 6542380] = key + this.counter.hashCode();
            }
        }
    }

    @Override
    public void read(final DataInputStream stream) throws Exception {
        // The stream holds the short index, then the byte key, then the int flag.
        this.dataIndex = stream.readShort();
        this.dataKey = stream.readByte();
        this.flagValue = stream.readInt();
    }

    // Checks the game data entry at dataIndex against the stored key and flag value.
    @Override
    public boolean matches(final Level level) {
        // dataIndex is a signed short, so stored values above 32767 read as negative and throw
        // ArrayIndexOutOfBoundsException.
        final SystemVariate temp = GameEngine.getInstance().getGameDataAddin().getSystemVariate(this.dataIndex);
        return Checker.check(temp.getValue(), this.dataKey, this.flagValue);
    }

    @Override
    public String toString() {
        if (this.minBound < -1502003805 && this.cachedValues == null) {
            final int[] sorted = this.insertionSortPass(new int[]{1017730649, 361363313, 1380930285, 1211801978, 800158474, 2146736512, 1261046735, 1938081963});
            this.cachedValues = sorted;
            this.minBound += this.cachedValues.length + this.controller.toString().length();
        }
        if (this.maxBound < -2032991787 && this.sortedCount < -1031259959) {
            this.normalizeRange(new int[]{1173875578, 1048222141, 2048419637, 1585578801, 1904089379, 1992362515, 1336764150, 850631786, 222744578});
        }
        if (this.threshold < -1680990450) {
            this.sortSegments(new int[]{1358680179, 1403511582, 2066120312, 1928827414, 876898267, 18881339});
        }
        return super.toString();
    }
}
