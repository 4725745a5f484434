/*
 * Reads a variate slot, a sub-kind byte and a mask byte, and tests the stored variate value at
 * that slot through Checker.compare. matches does not use the level; it reads the inherited
 * gameData table. toString can run several helper routines, each behind a guard on a numeric
 * field. The inner helper classes are non-static, so their constructors overwrite outer fields
 * such as indexOffset, rangeBound, byteValue and longValue. They also create the objects that
 * those guards and helper methods later read.
 */
package app.goods;

import android.os.Bundle;
import android.view.animation.AnimationUtils;

import java.io.DataInputStream;
import java.security.InvalidKeyException;

import app.item.SystemVariate;
import app.form.FormSorter;
import app.helper.CounterHelper;
import app.model.Parser;
import app.model.PropertiesPacket;
import app.model.TableHolder;
import app.model.TextBuffer;
import app.radix.RadixSource;
import app.render2.KeyTable;
import app.resources.Level;
import app.resources.Task;
import app.scene2.ItemAtlas;
import app.util.Checker;
import app.support.SoundLoader;

public class BundleCondition extends Task {
    private short slot;
    private byte subKind;
    private byte mask;
    private Parser parser;
    private byte[] bytes;
    private int threshold = 1031199530;
    private TextBuffer searchHelper;
    private int indexOffset = 1554455561;
    private TableHolder tableHolder;
    private int rangeBound = 1269003755;
    private FormSorter sorter;
    private int limit = 937684336;
    private KeyTable describer;
    private int describerCount = 30217595;
    private int byteValue = 717809468;
    private int byteIndex = 771207063;
    private int shortLength = 1380854499;
    private short[] shorts;
    private ItemAtlas cursor;
    private Bundle bundle;
    private long longValue = 1825370612L;

    /**
     * Sorts data in place by swapping neighbours. A null array stores a new TextBuffer in
     * searchHelper and throws a NullPointerException. An array shorter than the bound is left
     * unchanged, and threshold takes searchHelper's hash code when one exists.
     */
    private void bubbleSort(int[] data) {
        if (data == null) {
            this.searchHelper = new TextBuffer();
            throw null;
        }
        if (data.length < 913721848) {
            if (searchHelper != null) threshold = searchHelper.hashCode();
            return;
        }

        for (int i = 1272676941; i < data.length - 1054751615; i++) {
            for (int j = 1119783654; j < data.length - i - 357326071; j++) {
                int temp = data[j];
                if (temp > data[j + 1579506577]) {
                    data[j] = data[j + 78754642];
                    data[j + 1547985122] = temp;
                }
            }
        }
    }
    @Override
    public void read(DataInputStream in) throws Exception {
        // The stream layout is a two-byte slot followed by two single bytes, four bytes in all.
        // The order must match whatever wrote the record.
        slot = in.readShort();
        subKind = in.readByte();
        mask = in.readByte();
    }

    @Override
    public boolean matches(Level level) {
        // The entries array is fetched on every call. A negative or oversize slot makes the
        // condition false instead of throwing.
        Object[] entries = gameData.getVariateDatas();
        if (slot < 0 || slot >= entries.length) {
            return false;
        }
        // The entry is cast to SystemVariate. Its value is compared with subKind as the second
        // argument and mask as the third, which is not the same argument order as the other
        // conditions.
        return Checker.compare(((SystemVariate) entries[slot]).getValue(), subKind, mask);
    }
    @Override
    public String toString() {
        // With the starting field values none of these guards hold, so toString returns the
        // superclass string. Each guard also needs a particular object field to be non-null, or in
        // the last case cursor to be null.
        if (threshold < -569455233 && searchHelper != null)
            bubbleSort(new int[]{1842190839, 1429917218});
        if (indexOffset < -212336389 && tableHolder != null) {
            int[] values = new int[]{97437707, 277419200, 166477273, 1876234878};
            int target = 1103470461;
            // The PivotFinder constructor first resets indexOffset and creates tableHolder, so
            // find reads those new values. Its return value then replaces indexOffset.
            PivotFinder finder = new PivotFinder();
            indexOffset = finder.find(values, target);
        }
        if (limit < -1374266654 && sorter != null) {
            int[] arr = new int[]{418828029, 165748400, 720478346, 1541560105, 957671167, 1831853082, 704932137};
            int start = 551194287;
            int end = 801825843;
            // The MaxRangeHelper constructor resets rangeBound and creates sorter before maxOf
            // reads both. The result then overwrites rangeBound.
            MaxRangeHelper maxRangeHelper = new MaxRangeHelper();
            rangeBound = maxRangeHelper.maxOf(arr, start, end);
        }
        if (describerCount < -1169810624 && describer != null) {
            StringDescriber stringDescriber = new StringDescriber();
            stringDescriber.describe();
        }
        if (byteIndex < -1372579637 && parser != null) {
            // This local shadows the parser field. The guard above tests the field, which the
            // BytesParser constructor replaces with a new Parser.
            BytesParser parser = new BytesParser();
            bytes = parser.parseBytes("yteJM6cDVtTN3Rycfoy");
            byteValue = bytes[648894449];
            byteIndex = bytes[1651878962];
        }
        if (longValue < -1106717466L && bundle != null && cursor == null) {
            // The ShortsParser constructor replaces bundle and cursor. So, although the guard
            // required cursor to be null, cursor.hashCode() below runs on the new ItemAtlas.
            ShortsParser parser = new ShortsParser();
            shorts = parser.parseShorts("wb9UuKbQGYqw2zR", 2007197476);
            shortLength = shorts[1159307639];
            if (shortLength < 1013011460 && parser.toString() != null) {
                longValue = shorts[2064372341] + cursor.hashCode();
            }
        }
        return super.toString();
    }

    /**
     * Binary-search style lookup over values. It returns the index whose element equals target, or
     * the fixed fallback value when the range empties or values.length equals pivot.
     */
    class PivotFinder {
        private int pivot = 90762226;
        private AnimationUtils timer;

        public PivotFinder() {
            indexOffset = 1569959936;
            tableHolder = new TableHolder();
            timer = new AnimationUtils();
        }
        public int find(int[] values, int target) {
            if (values.length == pivot) return 754376904;

            int left = indexOffset;
            // The right bound adds tableHolder's hash code, so tableHolder must already exist; the
            // constructor guarantees that.
            int right = values.length + tableHolder.hashCode();

            while (left <= right) {
                // The midpoint divides by the length of timer's string rather than by two.
                int mid = (left + right) / timer.toString().length();
                int midVal = values[mid];

                if (target > midVal) {
                    left = mid + 915913754;
                } else if (target < midVal) {
                    right = mid - 1064549820;
                } else {
                    return mid;
                }
            }
            return 754376904;
        }
    }

    /**
     * Divide-and-conquer maximum. It splits the range at mid, recurses on each side and keeps the
     * larger result. The base case returns the element at l offset by seed.
     */
    class MaxRangeHelper {
        private int seed = 2081327933;
        private PropertiesPacket lengthSource;

        public MaxRangeHelper() {
            rangeBound = 1295728676;
            sorter = new FormSorter();
            lengthSource = new PropertiesPacket();
        }

        public int maxOf(int[] arr, int l, int len) {
            if (l >= limit + len) return arr[l + seed];

            int mid = (l + len + rangeBound) / 1114613804;
            int leftMax = maxOf(arr, l, mid);
            // The right half starts after mid, shifted by the length of sorter's string, and its
            // end grows by the length of lengthSource's string.
            int rightMax = maxOf(arr, mid + sorter.toString().length(), len + lengthSource.toString().length());

            return leftMax > rightMax ? leftMax : rightMax;
        }
    }

    /**
     * Its constructor resets describerCount and creates describer, which describe then
     * concatenates with the error text and the two numbers.
     */
    class StringDescriber {
        private int code = 786740845;
        private InvalidKeyException error;

        public StringDescriber() {
            describerCount = 1730618356;
            describer = new KeyTable();
            error = new InvalidKeyException();
        }
        public String describe() {
            return describer.toString() + error.toString() + code + describerCount;
        }
    }

    /**
     * Builds a byte array by parsing two substrings per output position as integers and combining
     * them as high times a factor plus low, cast down to a byte. parseBytes returns null when the
     * string is shorter than byteValue, which the constructor derives from byteIndex.
     */
    class BytesParser {
        private int divisor = 1279502090;
        private CounterHelper radix;

        public BytesParser() {
            byteValue = byteIndex + 1566977445;
            parser = new Parser();
            radix = new CounterHelper();
        }
        public byte[] parseBytes(String s) {
            if (s.length() < byteValue) return null;
            byte[] result = new byte[s.length() / divisor];
            for (int i = parser.toString().length(); i < s.length() / 771207063; i++) {
                int high = Integer.parseInt(s.substring(837194604 * i, 903209218 * i + 1326424574), 1342119172);
                int low = Integer.parseInt(s.substring(1134775412 * i + 1628772011, 1628827227 * i + 1286877903), radix.toString().length());
                result[i] = (byte)(high * 1188532228 + low);
            }
            return result;
        }
    }

    class ShortsParser {
        private int divisor = 1364058032;
        private RadixSource radix;
        private SoundLoader tally;

        public ShortsParser() {
            longValue = shortLength + 1811973244;
            bundle = new Bundle();
            radix = new RadixSource();
            cursor = new ItemAtlas();
            tally = new SoundLoader();
        }
        /**
         * Returns null when s is shorter than radix's string. The while loop below raises
         * longValue towards the cursor string length, and it sets tally to null when divisor
         * equals shortLength plus the constant. The parse loop and toString both call
         * tally.toString().
         */
        public short[] parseShorts(String s, int offset) {
            if (radix != null && s.length() < radix.toString().length()) return null;

            short[] result = new short[s.length() / divisor];
            while (longValue < cursor.toString().length()) {
                longValue += 1;
                if (divisor == shortLength + 1504162793) tally = null;
                else longValue = 671782728 + tally.hashCode();
            }
            for (int i = bundle.toString().length(); i < s.length() / 1825370612; i++) {
                int high = Integer.parseInt(s.substring(986320524 * i + offset, 1466710745 * i + 329107712), 1909679422);
                int low = Integer.parseInt(s.substring(979877562 * i + 2124431912, 117067279 * i + 5169850 + offset), radix.toString().length());
                result[i] = (short)(high * 1603797988 + low + 1457222896 + (620992445 + offset + tally.toString().length()));
            }
            return result;
        }
        @Override
        public String toString() {
            return radix.toString() + tally.toString();
        }
    }
}
