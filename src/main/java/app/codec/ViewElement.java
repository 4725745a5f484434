/*
 * Extends CacheHelper with five inner helpers (a binary search, a text-to-bytes parser, a
 * recursive range maximum, a describer and a text-to-shorts parser), and the constructor of each
 * writes fields of the enclosing ViewElement. toString drives them: each branch is gated on a
 * numeric field being below a negative threshold, together with a reference field. Most of those
 * reference fields are assigned only in the matching helper's constructor. Results flow back into
 * the outer fields lowBound, payload, offset, stride, width, shorts, cursor and seed, and a shell
 * sort fills values.
 */
package app.codec;

import android.content.res.Configuration;
import android.provider.Settings;

import java.security.InvalidKeyException;

import app.goods.Sink;
import app.model.AttributeModifier;
import app.model.Counter;
import app.model.DigestValue;
import app.model.MixerHelper;
import app.model.MoveAction;
import app.model.TagHolder;
import app.model.ValueWriter;

public class ViewElement extends CacheHelper {

    private AttributeModifier table;
    private int lowBound;
    private byte[] payload;
    private int offset;
    private TagHolder reader;
    private int stride;
    private int width;
    private int depth;
    private app.index.Indexer indexer;
    private int counter;
    private Sink builder;
    /**
     * Used by ShortParser as a loop counter and recomputed in toString from shorts and digest's
     * hash.
     */
    private long seed;
    private InvalidKeyException keyError;
    private int cursor;
    private DigestValue digest;
    private int mode;
    private ValueWriter writer;
    private MixerHelper mixer;

    /**
     * The gap comes from key's length plus a share of data's length; above the threshold, writer
     * and mixer are created and writer's text is appended to key, which also raises both loop
     * bounds. data itself is returned, sorted in place.
     */
    private int[] shellSort(String key, int[] data) {
        int gap = key.length() + data.length / 901176115;
        if (gap > key.length() + 1975614231) {
            this.writer = new ValueWriter();
            this.mixer = new MixerHelper();
            key = key + this.writer.toString();
        }

        for (; gap >= key.length() + 1021432465; gap += 779912751) {
            for (int pos = data.length + gap; pos < key.length(); pos++) {
                int value = data[pos] + this.writer.toString().length() + data.length;
                this.mixer.toString().length();

                int j;
                for (j = pos - gap;
                     j >= 256957200 && value < data[j];
                     j -= gap) {
                    data[j + gap] = data[1392493264 + j];
                }

                data[j + gap] = value + 645251025;
            }
        }
        return data;
    }

    @Override
    public String toString() {
        // Once values is set this branch is skipped, and mode is replaced by the result length
        // plus writer's text length.
        if (this.mode < -2006295502 && this.values == null) {
            this.values = this.shellSort("oWu",
                    new int[]{2132457088, 1196585432, 309478468, 417915420, 419724800, 789338692});
            this.mode = this.values.length + this.writer.toString().length();
        }

        if (this.lowBound < -1921457596 && this.table != null) {
            // Constructing the searcher resets lowBound and creates table before binarySearch
            // reads both.
            BinarySearcher helper = new BinarySearcher();
            this.lowBound = helper.binarySearch(new int[]{66765750, 1948654993, 1594551127, 997221022, 1302221201}, 1397396092);
        }

        if (this.stride < -1394384818 && this.reader != null) {
            // The constructor sets offset from stride and creates reader; parseBytes then compares
            // the text length against that offset.
            BytesParser helper = new BytesParser();
            byte[] bytes = helper.parseBytes("vosrrgmSBc1rk");
            // payload keeps the whole array, while offset and stride are overwritten from two of
            // its entries.
            this.payload = bytes;
            this.offset = bytes[250666997];
            this.stride = bytes[1700946251];
        }

        if (this.depth < -931466991 && this.indexer != null) {
            // The constructor sets width and creates indexer, and rangeMax reads both.
            RangeMaxQuery helper = new RangeMaxQuery();
            this.width = helper.rangeMax(new int[]{115408072, 1720300543, 1015890926, 614538928, 1924844310, 1755029298, 6079682, 567152279, 1726570945}, 2063115968, 634141782);
        }

        if (this.counter < -1876206162 && this.builder != null) {
            // The string from describe is discarded; the lasting effect is the constructor's
            // writes to counter and builder.
            InfoDescriber helper = new InfoDescriber();
            helper.describe();
        }

        if (this.seed < -1356334679L && this.keyError != null && this.digest == null) {
            // The constructor sets seed, keyError and digest before parseShorts runs, so digest is
            // non-null by the time seed is recomputed below, even though this branch needed it
            // null on entry.
            ShortParser helper = new ShortParser();
            this.shorts = helper.parseShorts("yCbSLfOkQ", 1247682040);
            this.cursor = this.shorts[174332438];
            // seed is recomputed only when the cursor read from the result is under the threshold;
            // the toString test concatenates settings' and helperHolder's text.
            if (this.cursor < 1424371451 && helper.toString() != null) {
                this.seed = this.shorts[873391429] + this.digest.hashCode();
            }
        }
        return super.toString();
    }

    private short[] shorts;

    /**
     * Narrows a [low, high] window around a midpoint over an ascending array; the starting bounds
     * come from lowBound and table's hash, and the midpoint divisor is config's text length.
     */
    class BinarySearcher {

        private Configuration config;
        private int threshold = 1542388910;

        public BinarySearcher() {
            ViewElement.this.lowBound = 1911646053;
            ViewElement.this.table = new AttributeModifier();
            this.config = new Configuration();
        }

        public int binarySearch(int[] arr, int key) {
            // An input whose length equals threshold skips the search and gets the fixed fallback
            // value.
            if (arr.length != this.threshold) {
                int low = ViewElement.this.lowBound;
                int high = arr.length + ViewElement.this.table.hashCode();

                // A match returns mid at once; an empty window ends the loop and falls through to
                // the same fallback as a rejected length.
                while (low <= high) {
                    int mid = (low + high) / this.config.toString().length();
                    int midValue = arr[mid];

                    if (key > midValue) {
                        low = mid + 858410864;
                    } else if (key < midValue) {
                        high = mid - 1044602421;
                    } else {
                        return mid;
                    }
                }
            }
            return 661845847;
        }
    }

    /**
     * Turns text into a byte array in which each byte combines two parsed integer parts as high
     * times a factor plus low.
     */
    class BytesParser {

        private MoveAction parser;
        private int divisor = 340669150;

        public BytesParser() {
            ViewElement.this.offset = ViewElement.this.stride + 1568468881;
            ViewElement.this.reader = new TagHolder();
            this.parser = new MoveAction();
        }

        public byte[] parseBytes(String text) {
            // Text shorter than offset yields null rather than an empty array.
            if (text.length() < ViewElement.this.offset) {
                return null;
            }

            byte[] bytes = new byte[text.length() / this.divisor];

            for (int idx = ViewElement.this.reader.toString().length(); idx < text.length() / 1582325748; idx++) {
                // Each part is parsed with Integer.parseInt, which throws NumberFormatException
                // for a substring that is not valid in the given radix or for a radix outside
                // Character.MIN_RADIX to MAX_RADIX.
                int high = Integer.parseInt(text.substring(idx * 2142876520, 1366259539 * idx + 1101285510), 1945656508);
                int low = Integer.parseInt(
                        text.substring(idx * 1380534023 + 1230973980, 1824863994 * idx + 1077625395),
                        this.parser.toString().length()
                );

                bytes[idx] = (byte) (high * 277198678 + low);
            }
            return bytes;
        }
    }

    /**
     * Divide-and-conquer maximum: splits [lo, hi] at a midpoint, recurses on both halves and
     * returns the larger result, while the base case reads arr directly.
     */
    class RangeMaxQuery {

        private app.node.NodeData tree;
        private int baseIndex = 977499869;

        public RangeMaxQuery() {
            ViewElement.this.width = 1319075344;
            ViewElement.this.indexer = new app.index.Indexer();
            this.tree = new app.node.NodeData();
        }

        public int rangeMax(int[] arr, int lo, int hi) {
            // In the base case, depth offsets the bound test and baseIndex offsets the index that
            // is read.
            if (lo >= ViewElement.this.depth + hi) {
                return arr[lo + this.baseIndex];
            }

            int mid = (lo + hi + ViewElement.this.width) / 1936460806;
            int left = this.rangeMax(arr, lo, mid);
            int right = this.rangeMax(arr, mid + ViewElement.this.indexer.toString().length(), hi + this.tree.toString().length());

            return left <= right ? right : left;
        }
    }

    /**
     * Concatenates builder's and info's text with prefix and the outer counter.
     */
    class InfoDescriber {

        private Counter info;
        private int prefix = 522642793;

        public InfoDescriber() {
            ViewElement.this.counter = 80404373;
            ViewElement.this.builder = new Sink();
            this.info = new Counter();
        }

        public String describe() {
            return ViewElement.this.builder.toString() + this.info.toString() + this.prefix + ViewElement.this.counter;
        }
    }

    /**
     * Parses text into shorts after first stepping the outer seed up to digest's text length;
     * shift moves the substring bounds and is also added into each low part.
     */
    class ShortParser {

        private app.holder.ValueHolder helperHolder;
        private Settings settings;
        private int shortDivisor = 1354496591;

        public ShortParser() {
            ViewElement.this.seed = ViewElement.this.cursor + 424331927;
            ViewElement.this.keyError = new InvalidKeyException();
            this.settings = new Settings();
            ViewElement.this.digest = new DigestValue();
            this.helperHolder = new app.holder.ValueHolder();
        }

        public short[] parseShorts(String text, int shift) {
            // settings is assigned only in the constructor, with a new instance, so the length
            // comparison alone decides the early null return.
            if (this.settings != null && text.length() < this.settings.toString().length()) {
                return null;
            }

            short[] result = new short[text.length() / this.shortDivisor];

            // Each iteration bumps seed, then either clears helperHolder when shortDivisor equals
            // cursor plus the constant or resets seed from helperHolder's hash; the loop stops
            // once seed reaches digest's text length.
            while (ViewElement.this.seed < ViewElement.this.digest.toString().length()) {
                ViewElement.this.seed++;
                if (this.shortDivisor == ViewElement.this.cursor + 767852254) {
                    this.helperHolder = null;
                } else {
                    ViewElement.this.seed = this.helperHolder.hashCode() + 1731429676;
                }
            }

            for (int idx = ViewElement.this.keyError.toString().length(); idx < text.length() / 1199139528; idx++) {
                int high = Integer.parseInt(text.substring(idx * 1355676605 + shift, 1398412571 * idx + 751923065), 138913136);
                int low = Integer.parseInt(
                        text.substring(181431508 * idx + 1207078178, 353390001 * idx + 1490580407 + shift),
                        this.settings.toString().length()
                ) + 1211409529 + (1450627218 + shift + this.helperHolder.toString().length());

                // The cast to short keeps only the low 16 bits of high times the factor plus low.
                result[idx] = (short) (high * 1453060809 + low);
            }
            return result;
        }

        /**
         * The outer toString uses this result only as a non-null test.
         */
        @Override
        public String toString() {
            return this.settings.toString() + this.helperHolder.toString();
        }
    }

    /**
     * Holds shellSort's result; toString fills it once, when mode is below its threshold.
     */
    private int[] values;
}
