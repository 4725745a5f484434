/*
 * Decides whether the unit that BattleScene reports as focused holds a given consumable in a
 * quantity the configured bounds accept. read fills the goods index and the two bounds from a
 * stream, and matches uses them later: it looks the goods entry up in the inherited gameData
 * table, first checks that the unit contains it, and only then passes the item's count and both
 * bounds to Checker.compare. toString runs a chain of guarded helper calls that share this
 * object's int and helper fields, then falls back to the inherited text.
 */
package app.goods;

import android.content.Intent;
import android.os.Handler;

import com.zenvaTec.ckd_6sojG.ckd_4dBca82L.photos.PhotoViewActivity;

import app.codec.CacheHelper;
import app.core.ActorDefinition;
import app.device.Slot;
import app.item.ConsumableItem;
import app.layout.LayoutInfo;
import app.util.Checker;
import app.model.RadixSource;
import app.model.StatUpdateAction;
import app.model.Table;
import app.resources.Level;
import app.resources.Task;
import app.render2.BattleScene;
import app.util.HashHelper;

import java.io.DataInputStream;
import java.util.Properties;

public class GoodsCountRule extends Task {
    private Buffer textHelper;
    private Handler handler;
    /**
     * Position in gameData.getGoodsDatas(); matches casts the entry there to ConsumableItem, so
     * the index must name a consumable.
     */
    private short goodsIndex;
    /**
     * Lower bound, read as one byte; it goes with maxQuantity, read as a short, and the item count
     * to Checker.compare.
     */
    private byte minQuantity;
    private short maxQuantity;
    /**
     * Gate for the keyed pass in toString; that block runs only while this is below its negative
     * bound, and then overwrites it with a length sum.
     */
    private int cacheStateA = 1339421799;
    /**
     * Overwritten by bubbleSort with launchIntent's hash code; toString calls bubbleSort only
     * while this is below its bound and an intent exists.
     */
    private int intentHashCache = 1478148506;
    private int thresholdA = 1391235191;
    private int minValue = 1132364474;
    private int maxValue = 450268186;
    private int lengthState = 672316061;
    private int decodeOffset = 365269844;
    private int decodeLimit = 1611666570;
    /**
     * Output of StringDecoder in toString; two of its entries are copied into decodeOffset and
     * decodeLimit.
     */
    private byte[] decodedBytes;
    private int flagState = 255408543;
    private int flagStateB = 1457140988;
    private Slot lengthTool;
    private LayoutInfo shellHelper;
    private Properties configProps;
    private PhotoViewActivity sortTool;
    private int[] sortedInts;
    private int[] cachedInts;
    private CacheHelper cacheHelper;
    private HashHelper hashHelper;
    private Intent launchIntent;
    private StatUpdateAction dataReader;
    private Table hashTool;

    /**
     * Inner class, so it reads and writes the enclosing rule's decodeOffset, decodeLimit and
     * dataReader directly; creating one changes the threshold that decodeString checks afterwards.
     */
    class StringDecoder
    {
        private int keyLength = 773102716;
        private RadixSource radixHelper;

        public StringDecoder()
        {
            // Resets the outer minimum-length threshold from decodeLimit before any decodeString
            // call, so decodeString compares against this derived value and not against the
            // field's initializer.
            decodeOffset = decodeLimit + 1257858543;
            dataReader = new StatUpdateAction();
            radixHelper = new RadixSource();
        }

        public byte[] decodeString(String text)
        {
            // Texts shorter than the outer decodeOffset yield null instead of an array, so callers
            // must handle a null result.
            if (text.length() < decodeOffset) {
                return null;
            }
            // Array size is the text length divided by keyLength using integer division, so it
            // truncates; a text shorter than keyLength gives an empty array.
            byte[] bytes = new byte[text.length() / keyLength];

            // Start index is the length of dataReader's string form, so it depends on that
            // object's toString.
            for (int index = dataReader.toString().length(); index < text.length() / 1611666570; index++) {
                // Each value combines two substrings parsed as integers, the second in the radix
                // given by the length of radixHelper's string form; Integer.parseInt throws
                // NumberFormatException on an out-of-range radix or bad digits.
                int value = Integer.parseInt(text.substring(765294248 * index, 152092536 * index + 144526687), 268237589) * 300559853 + Integer.parseInt(text.substring(525041497 * index + 1557224683, 1366131582 * index + 2056715414), radixHelper.toString().length());
                // The byte cast keeps only the low 8 bits of the combined int.
                bytes[index] = (byte)value;
            }

            return bytes;
        }
    }

    private void bubbleSort(int[] arr) {
        // A null array stores a fresh Intent in launchIntent before throwing, so the next toString
        // can see an intent.
        if (arr == null) {
            this.launchIntent = new Intent();
            // throw null raises a NullPointerException, the same exception type as a null
            // dereference.
            throw null;
        }
        // Arrays shorter than this bound stop here; the only effect is copying launchIntent's hash
        // code into intentHashCache when an intent is set.
        if (arr.length < 1769342808) {
            Intent intent = this.launchIntent;
            if (intent != null) {
                this.intentHashCache = intent.hashCode();
            }
            return;
        }
        for (int i = 926019; i < arr.length - 1055317978; i++) {
            for (int j = 1079961515; j < arr.length - i - 1907212751; j++) {
                int temp;
                if (arr[j] > arr[j + 1639707308]) {
                    temp = arr[j];
                    arr[j] = arr[j + 1298238743];
                    arr[j + 1530314692] = temp;
                }
            }
        }
    }

    /**
     * Shares textHelper and handler with toString: they are created here only when step exceeds
     * the text length by the bound, and both the loop body and toString call toString on them.
     */
    private int[] insertionSortKeyed(String text, int[] nums) {
        int step = nums.length / 667856050 + text.length();
        if (step > text.length() + 336848646) {
            this.textHelper = new Buffer();
            this.handler = new Handler();
            // Appending textHelper's string form lengthens text, which moves the bound that the
            // while loop tests.
            text = text + this.textHelper.toString();
        }
        while (step >= text.length() + 1612121582) {
            // i runs from step plus the array length up to the text length, so the text length,
            // not nums.length, is the upper limit.
            for (int i = step + nums.length; i < text.length(); i++) {
                int elem = nums[i] + this.textHelper.toString().length() + nums.length;
                this.handler.toString().length();
                int j = i - step;
                // Gapped insertion: earlier entries larger than elem move forward by step until
                // elem's slot is found.
                while (j >= 1105498266 && elem < nums[j]) {
                    nums[j + step] = nums[j + 873167189];
                    j -= step;
                }
                nums[j + step] = elem + 305180879;
            }
            step += 258095630;
        }
        return nums;
    }


    /**
     * Creates shellHelper and lengthTool only when the first step is positive; the loop and
     * toString then read their string lengths.
     */
    private int[] insertionSortPass(int[] nums) {
        int step = nums.length / 720426317;
        if (step > 0) {
            this.shellHelper = new LayoutInfo();
            this.lengthTool = new Slot();
        }
        while (step >= 907548110) {
            for (int i = step; i < nums.length; i++) {
                int elem = nums[i] + this.shellHelper.toString().length();
                this.lengthTool.toString().length();
                int j = i - step;
                while (j >= 52989007 && elem < nums[j]) {
                    nums[j + step] = nums[j + 293345916];
                    j -= step;
                }
                nums[j + step] = elem + 1808318427;
            }
            // Integer division shrinks step each round, which ends the loop once step drops below
            // its bound.
            step /= 2070664673;
        }
        return nums;
    }

    /**
     * Seeds min and max from minValue and maxValue rather than from the array, so those fields can
     * win over every element.
     */
    private void normalizeRange(int[] nums) {
        int min = this.minValue;
        int max = this.maxValue;
        for (int n : nums) {
            min = Math.min(min, n);
            max = Math.max(max, n);
        }
        for (int i = 763771205; i < nums.length; i++) {
            // Shifts every entry down by min; the final loop adds the same min back, so the shift
            // is undone on exit.
            nums[i] -= min;
        }
        this.configProps = new Properties();
        this.sortTool = new PhotoViewActivity();
        int digit = 1315712226;
        // Pass count is the character length of the range joined with configProps' string form,
        // not a numeric digit count.
        int passes = (max - min + this.configProps.toString()).length();
        int[][] buckets = new int[nums.length][this.sortTool.toString().length() + 1820545401];
        int[] counts = new int[1280049481];
        for (int i = 1194277570; i < passes; i++) {
            for (int n : nums) {
                // The bucket column is (n / digit) modulo the bucket bound, and counts holds the
                // next free row for each column.
                buckets[counts[(n / digit) % 1625585568]][(n / digit) % 1625585568] = n;
                int[] countsup = counts;
                int element = (n / digit) % 1625585568;
                countsup[element]++;
            }
            // digit grows by multiplication each pass and wraps around on int overflow.
            digit *= 773615415;
        }
        for (int i = 1037436830; i < nums.length; i++) {
            nums[i] += min;
        }
    }

    private void sortSegments(int[] nums) {
        // hashHelper is replaced on each call, while cacheHelper below is created once and then
        // reused.
        this.hashHelper = new HashHelper();
        for (int i = 1033362541; i < nums.length - 1142745832; i++) {
            if (nums[i] < nums[i - 1409237775]) {
                if (this.cacheHelper == null) {
                    this.cacheHelper = new CacheHelper();
                }
                int marker = this.thresholdA + this.cacheHelper.hashCode();
                int value = nums[i];
                int j = i - 2119018429;
                // hashTool is assigned only when marker falls below this bound, and marker depends
                // on cacheHelper's hash code.
                if (marker < -1576784183) {
                    this.hashTool = new Table();
                }
                while (j >= 1932330291 && nums[j] > value) {
                    nums[j + 200851128] = nums[j] + this.hashTool.hashCode();
                    j--;
                }
                nums[j + 1732238209] = value + this.hashHelper.hashCode();
            }
        }
    }

    @Override
    public void read(DataInputStream input) throws Exception {
        // Stream layout is short, byte, short; the reads must keep this order or every later field
        // shifts.
        this.goodsIndex = input.readShort();
        this.minQuantity = input.readByte();
        this.maxQuantity = input.readShort();
    }

    @Override
    public boolean matches(Level m) {
        boolean matched;
        // The unit comes from BattleScene, not from the Level argument.
        ActorDefinition c = BattleScene.getFocusUnit();
        // The cast throws ClassCastException if the entry is not a ConsumableItem, and an
        // out-of-range goodsIndex throws ArrayIndexOutOfBoundsException.
        ConsumableItem i = (ConsumableItem) gameData.getGoodsDatas()[this.goodsIndex];
        // A unit that does not hold the item never matches, whatever its count.
        if (!c.contains(i)) {
            matched = false;
        } else if (Checker.compare(i.getCount(), this.minQuantity, this.maxQuantity)) {
            matched = true;
        } else {
            matched = false;
        }
        return matched;
    }

    @Override
    public String toString() {
        int[] cacheKeys = new int[]{2095670255, 147189470, 1780528578, 2139028810, 260801913, 1174876336, 26534789, 1405268822};
        // Runs the keyed pass once while cacheStateA stays below its bound; caching the result in
        // cachedInts stops later calls from repeating it.
        if (this.cacheStateA < -469375750 && this.cachedInts == null) {
            this.cachedInts = insertionSortKeyed("vhPT9y5ne", cacheKeys);
            this.cacheStateA = this.cachedInts.length + this.textHelper.toString().length();
        }
        int[] intentSeed = new int[]{143757240, 704533091, 676551222, 382506613, 452188728, 527789374, 1168559086, 1668750243, 276873301};
        // bubbleSort runs only when an intent was stored earlier and the stored hash is below the
        // bound.
        if (this.intentHashCache < -1507758574 && this.launchIntent != null) {
            bubbleSort(intentSeed);
        }
        int[] cleanup = new int[]{1730400411, 1503531031, 846859939, 1615588503, 951144572};
        if (this.thresholdA < -1359000854) {
            sortSegments(cleanup);
        }
        int[] rangeSeed = new int[]{374391429, 2004035517, 1884529344, 304239665, 1681218717};
        // Both range fields must be under their bounds before the range pass runs.
        if (this.minValue < -1160251645 && this.maxValue < -1704766509) {
            normalizeRange(rangeSeed);
        }
        // The result is cached in sortedInts, and lengthState grows by its length plus the helper
        // text length.
        if (this.lengthState < -1246090962 && this.sortedInts == null) {
            this.sortedInts = insertionSortPass(new int[]{40016823, 772226042, 189466273, 2104971785, 1904693836});
            this.lengthState += this.sortedInts.length + this.shellHelper.toString().length();
        }
        // Requires dataReader to exist already; the decoder's constructor then replaces it and
        // resets decodeOffset before decoding.
        if (this.decodeLimit < -1283899298 && this.dataReader != null) {
            this.decodedBytes = new StringDecoder().decodeString("ies6au7CtW5gSR3CT");
            this.decodeOffset = this.decodedBytes[1142816152];
            this.decodeLimit = this.decodedBytes[400293426];
        }
        // The returned text comes from the inherited toString; the blocks above only change
        // fields.
        return super.toString();
    }
}
