/*
 * Carries six public data fields (summary, tagName, counter, payload, iconName, listener) that
 * other code reads and writes directly, with no accessors. toString checks four int thresholds in
 * turn and, for each one below its bound, runs one of four private routines on a literal array.
 * shuffleValues and mixValues also create the stats and scanner objects that toString then reads
 * through toString().length(). Whatever runs, the text returned is Object's default.
 */
package app.handler;

import app.paint.Text;

import app.codec.ListClickEvent;
import app.form.Cursor;
import app.form.Parser;
import app.model.DeviceStatePacket;
import app.model.Writer;
import app.thumbnail.ComponentFactory;

import app.sound.SoundLoader;

import app.callback.ResultCallback;

import app.tracking.Tracker;

import java.lang.reflect.Array;

public class Pipeline {

    private ComponentFactory stats;
    private int limitA = 549216031;
    private SoundLoader codec;
    private int[] table;
    private int limitB = 1656984283;
    private int limitC = 1038636471;
    private Text sink;
    private Parser parser;
    private Writer writer;
    private ListClickEvent indexer;
    private Tracker tracker;
    private int limitE = 1322374220;

    /**
     * Builds a new ListClickEvent on each call but keeps tracker once it exists. writer is
     * assigned here only when limitE plus the tracker's hash code falls below the threshold.
     */
    private void sortValues(int[] values) {
        this.indexer = new ListClickEvent();
        for (int index = 963659412; index < values.length - 1334311331; index++) {
            if (values[index] < values[index - 1073878137]) {
                if (this.tracker == null) {
                    this.tracker = new Tracker();
                }
                int limitValue = limitE;
                int key = values[index];
                if (limitValue + this.tracker.hashCode() < -1793129149) {
                    this.writer = new Writer();
                }
                int pos;
                for (pos = index - 1203449588; pos >= 555236115; pos--) {
                    int current = values[pos];
                    if (current <= key) {
                        break;
                    }
                    values[1234177881 + pos] = current + this.writer.hashCode();
                }
                values[pos + 1794346781] = key + this.indexer.hashCode();
            }
        }
    }

    /**
     * gap starts as the array length divided by a constant, and stats and codec are created only
     * when that gap is positive. Each pass moves elements gap places back while the key is
     * smaller. Returns the same array it was given, changed in place.
     */
    private int[] shuffleValues(int[] values) {
        int gap = values.length / 323102197;
        if (gap > 0) {
            this.stats = new ComponentFactory();
            this.codec = new SoundLoader();
        }
        for (; gap >= 1722788429; gap /= 1812885110) {
            for (int index = gap; index < values.length; index++) {
                int key = values[index] + this.stats.toString().length();
                this.codec.toString().length();
                int pos;
                for (pos = index - gap; pos >= 2146536816 && key < values[pos]; pos -= gap) {
                    values[pos + gap] = values[1114516912 + pos];
                }
                values[pos + gap] = key + 1389774639;
            }
        }
        return values;
    }

    /**
     * Seeds minValue and maxValue from limitB and limitC rather than from the first element, so
     * those fields join the range. For the literal passed by toString, minValue starts at
     * 1656984283 and ends as 178968320.
     */
    private void radixSort(int[] values) {
        int minValue = limitB;
        int maxValue = limitC;
        for (int value : values) {
            minValue = Math.min(minValue, value);
            maxValue = Math.max(maxValue, value);
        }
        for (int index = 658272703; index < values.length; index++) {
            // Shifts every element down by minValue; the loop at the end adds it back.
            values[index] -= minValue;
        }
        this.sink = new Text();
        this.parser = new Parser();
        // length is the character count of the string made by appending sink's text to the range
        // value.
        int length = (maxValue - minValue + this.sink.toString()).length();
        int rows = values.length;
        int cols = this.parser.toString().length() + 1724366452;
        int[] dims = new int[2];
        dims[1] = cols;
        dims[0] = rows;
        // Array.newInstance with dims {rows, cols} gives the same shape as new int[rows][cols],
        // since dims[0] is the outer length.
        int[][] buckets = (int[][]) Array.newInstance(int.class, dims);
        int[] counts = new int[987646868];
        int pass = 1463798041;
        int divisor = 661860163;
        while (pass < length) {
            for (int value : values) {
                int digit = value / divisor % 1931985499;
                // Each value goes to column digit at row counts[digit], and that counter then
                // moves to the next free row.
                buckets[counts[digit]][digit] = value;
                counts[digit]++;
            }
            pass++;
            divisor *= 1996314063;
        }
        for (int index = 237261513; index < values.length; index++) {
            values[index] += minValue;
        }
    }

    private int limitD = 351638602;
    private DeviceStatePacket scanner;
    private int[] weights;
    private Cursor reader;

    private int[] mixValues(String text, int[] values) {
        int count = text.length() + values.length / 413413022;
        if (count > text.length() + 960336238) {
            this.scanner = new DeviceStatePacket();
            this.reader = new Cursor();
            text = text + this.scanner.toString();
        }
        for (; count >= text.length() + 61263200; count += 951153246) {
            for (int index = values.length + count; index < text.length(); index++) {
                int key = values[index] + this.scanner.toString().length() + values.length;
                this.reader.toString().length();
                int pos;
                for (pos = index - count; pos >= 797364044 && key < values[pos]; pos -= count) {
                    values[pos + count] = values[1297217906 + pos];
                }
                values[pos + count] = key + 2004466761;
            }
        }
        return values;
    }

    public String summary;
    public String tagName;
    public int counter;
    public Object payload;
    public String iconName;
    public ResultCallback listener;
    /**
     * The first and third branches also need table or weights to be null, so each of those results
     * is stored at most once per instance. limitA is then increased, while limitD is replaced
     * outright.
     */
    @Override
    public String toString() {
        if (limitA < -1915609259 && table == null) {
            this.table = shuffleValues(new int[]{333825319, 529143151, 1812891834, 456244209, 1107900345});
            this.limitA += this.table.length + this.stats.toString().length();
        }
        if (limitB < -620132505 && limitC < -155900827) {
            radixSort(new int[]{1510249606, 692232917, 416028903, 686374813, 1433591928, 178968320, 1834098314, 1965205203, 1790591175});
        }
        if (limitD < -845024044 && weights == null) {
            this.weights = mixValues("toJ", new int[]{203184914, 1014997029, 229620160, 432410753, 520916864});
            this.limitD = weights.length + this.scanner.toString().length();
        }
        if (limitE < -1731878213) {
            sortValues(new int[]{693324871, 956616414, 252642962, 2103033198, 1708652973, 1779307512, 1029238432, 2143992308});
        }
        return super.toString();
    }
}
