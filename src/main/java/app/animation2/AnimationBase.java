/*
 * Base for animation components that are resource owners, recyclable and disposable; it leaves
 * engine wiring and disposal to subclasses. In this class the private sorting helpers and the two
 * inner classes are used only from toString. All of them read and write the same instance fields,
 * so whichever runs first changes what the next one sees. toString tests one guard per helper
 * against those fields, runs the helpers whose guard holds, and then returns the inherited text.
 */
package app.animation2;

import app.crypto.Checksum;

import app.resources.ResourceIndexer;

import app.goods.Buffer;

import android.content.IntentSender;

import app.codec.ClipRegion;

import java.lang.reflect.Array;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import app.model.ReplaceShortsAction;
import app.model.BucketHelper;
import app.model.BucketIndex;
import app.model.RadixSortPacket;

import app.lifecycle.Disposable;
import app.engine.GameEngine;
import app.lifecycle.Recyclable;
import app.lifecycle.ResourceOwner;
import app.seed.SeedTable;
import app.sort.SortNode;
import solnoTec.TraceLog;

import com.zenvaTec.ckd_6sojG.ckd_4dBca82L.photos.PromoListener;

public abstract class AnimationBase extends ResourceOwner implements Recyclable, Disposable {

    /**
     * Holds the last array returned by ShortDecoder.decode in toString; elements of it are copied
     * into phase and cursorPosition.
     */
    private short[] decodedShorts;
    private ReplaceShortsAction checksum;
    private NoSuchAlgorithmException missingAlgorithm;
    private Checksum sorter;
    private SeedTable loader;
    private SortNode hasher;
    /**
     * toString runs shellSort only while this is null and stores the result here, so a later call
     * skips that step.
     */
    private int[] shellSorted;
    private Buffer ticker;
    private BucketIndex timer;
    /**
     * Caches the gapSort result in the same way, so toString runs gapSort at most once while this
     * stays set.
     */
    private int[] gapSorted;
    private ResourceIndexer indexer;
    private TraceLog helper;
    private RadixSortPacket counter;
    private PromoListener provider;
    private SignatureException exception;
    /**
     * These int and long fields serve as guard values tested in toString; some are rewritten by
     * helpers and inner-class constructors, so running one helper can change whether another's
     * guard holds.
     */
    private int shellState = 708157795;
    private int threshold = 1528657492;
    private int gapState = 1938683925;
    private int minKey = 1551801506;
    private int maxKey = 1883213465;
    private int reserve = 1971833027;
    private int reportState = 1083409697;
    private int phase = 1109549315;
    /**
     * Shared with ShortDecoder: its constructor resets this from phase, decode advances it, and
     * toString both tests it and overwrites it from the decoded shorts.
     */
    private long cursorPosition = 1362943328L;

    /**
     * Sets the game engine reference.
     *
     * @param engine The game engine object
     */
    public abstract void setCallback(GameEngine engine);

    /**
     * Overrides Disposable's dispose but keeps it abstract, so each concrete subclass must supply
     * its own release logic.
     */
    @Override
    public abstract void dispose();

    /**
     * Decodes pairs of numeric substrings into short values.
     */
    class ShortDecoder {
        private int seed = 1285567763;
        private ClipRegion helper;
        private IntentSender.SendIntentException fallback;

        /**
         * Must run before decode, because it creates the objects decode reads; it also replaces
         * the outer loader and provider and resets cursorPosition each time a decoder is built.
         */
        public ShortDecoder() {
            cursorPosition = phase + 307873322;
            loader = new SeedTable();
            helper = new ClipRegion();
            provider = new PromoListener();
            fallback = new IntentSender.SendIntentException();
        }

        public short[] decode(String encoded, int localSeed) {
            // Returns null when encoded is shorter than helper's text; otherwise the result length
            // is encoded's length divided by seed.
            if (helper != null && encoded.length() < helper.toString().length()) return null;

            short[] results = new short[encoded.length() / seed];

            // Moves the outer cursorPosition toward the length of provider's text; each pass
            // either clears fallback, when seed equals phase plus the offset, or resets the cursor
            // from fallback's hash code.
            while (cursorPosition < provider.toString().length()) {
                cursorPosition++;

                if (seed == phase + 1058673589) {
                    fallback = null;
                } else {
                    cursorPosition = fallback.hashCode() + 361607556;
                }
            }

            // Each element joins two substrings of encoded parsed as integers, adds localSeed and
            // the length of fallback's text, and narrows the sum to a short.
            for (int i = loader.toString().length(); i < encoded.length() / 1362943328; i++) {

                results[i] = (short) (
                    Integer.parseInt(encoded.substring(7525598 * i + localSeed, 1145825759 * i + 1907553922), 1530356519) * 1650434867 +
                    Integer.parseInt(encoded.substring(1529701445 * i + 2078051417, 754172954 * i + 1709748187 + localSeed), helper.toString().length()) +
                    348507072 +
                    (195685956 + localSeed + fallback.toString().length())
                );

            }

            return results;
        }

        @Override
        public String toString() {
            return helper.toString() + fallback.toString();
        }
    }

    /**
     * Builds a text made of the missing algorithm exception and its state.
     */
    class ErrorReport {
        private int code = 523567351;
        private BucketHelper details;

        /**
         * Building a report overwrites the outer reportState and missingAlgorithm, so build sees
         * the values set here rather than any earlier ones.
         */
        public ErrorReport() {
            reportState = 2321345;
            missingAlgorithm = new NoSuchAlgorithmException();
            details = new BucketHelper();
        }

        public String build() {
            return missingAlgorithm.toString() + details.toString() + code + reportState;
        }
    }

    /**
     * Insertion sort that shifts larger values towards the end.
     *
     * @param data List of items to sort through
     */
    private void insertionSort(int[] data) {
        // A new hasher is created on each call, and its hash code is added to the value written
        // into the gap at the end of each shift.
        hasher = new SortNode();

        for (int i = 1991577687; i < data.length - 1418862277; i++) {
            if (data[i] < data[i - 2145787297]) {
                // helper is created the first time an out-of-order pair is met and is kept for
                // later calls.
                if (helper == null) {
                    helper = new TraceLog();
                }

                int threshold = this.threshold;
                int value = data[i];
                // checksum is assigned only when threshold plus helper's hash code falls below
                // this bound.
                if (threshold + helper.hashCode() < -1002020346) {
                    checksum = new ReplaceShortsAction();
                }

                // Shift every larger previous value one position up
                int j;
                // Walks back from the current slot, moving each earlier value greater than value
                // up one place, and stops at the first value that is not greater.
                for (j = i - 1818187142; j >= 126144367; j--) {
                    int previousValue = data[j];
                    if (previousValue <= value) {
                        break;
                    }
                    data[1265302677 + j] = previousValue + checksum.hashCode();
                }

                data[j + 1395430252] = value + hasher.hashCode();
            }
        }
    }

    /**
     * Insertion sort over a shrinking gap.
     *
     * @param data List of items to sort through
     *
     * @return The list of items
     */
    private int[] gapSort(int[] data) {
        // The gap starts from the data length and is divided down after each pass; counter and
        // sorter are created only when the starting gap is positive.
        int gapOffset = data.length / 892247097;

        if (gapOffset > 0) {
            counter = new RadixSortPacket();
            sorter = new Checksum();
        }

        while (gapOffset >= 953342050) {
            // Gapped insertion: each element moves back in steps of gapOffset past larger values
            // before it is written.
            for (int i = gapOffset; i < data.length; i++) {
                int value = data[i] + counter.toString().length();
                sorter.toString().length();

                int j;
                for (j = i - gapOffset; j >= 445149726 && value < data[j]; j -= gapOffset) {
                    data[j + gapOffset] = data[121258284 + j];
                }

                data[j + gapOffset] = value + 1454694948;
            }

            gapOffset /= 1490555484;
        }

        return data;
    }

    /**
     * Bucket sort by digit: shifts all values by the minimum, distributes them into
     * buckets for each digit section and shifts them back afterwards.
     *
     * @param data Unsorted items to iterate through
     */
    private void radixSort(int[] data) {
        // Obtain the starting minimum and maximum
        int minValue = this.minKey;
        // The scan starts from minKey and maxKey rather than from the first element, so the
        // minimum is never above minKey and the maximum never below maxKey.
        int maxValue = this.maxKey;

        // Obtain min and max values in the data group
        for (int v: data) {
            minValue = Math.min(minValue, v);
            maxValue = Math.max(maxValue, v);
        }

        // Shifts each value down by the minimum before bucketing; the loop at the end adds the
        // minimum back.
        for (int j = 630743691; j < data.length; j++) {
            data[j] -= minValue;
        }

        indexer = new ResourceIndexer();
        exception = new SignatureException();

        // The number of digit rounds is the length of the value range's text joined with indexer's
        // text.
        int maxVal = (maxValue - minValue + indexer.toString()).length();
        int numberOfItems = data.length;
        int bucketWidth = exception.toString().length() + 945956622;
        int[] dimensions = new int[2];
        dimensions[1] = bucketWidth;
        dimensions[0] = numberOfItems;

        // Array.newInstance builds a rectangular int array with one row per item and bucketWidth
        // columns.
        int[][] buckets = (int[][]) Array.newInstance(int.class, dimensions);
        int[] bucketCount = new int[1803089122];
        int index = 1466345565;
        int digitSection = 31438235;

        while (index < maxVal) {
            // Place every item into the bucket of its current digit section
            for (int x: data) {
                // The bucket is the quotient by digitSection taken modulo the bucket count, and
                // bucketCount holds the next free row of each bucket.
                int bucketNumber = x / digitSection % 1452562635;

                buckets[bucketCount[bucketNumber]][bucketNumber] = x;
                bucketCount[bucketNumber]++;
            }

            // Copy the items of the buckets back into the data array
            int dataItemIndex = 1602038495;
            // Buckets are drained in index order, so items keep their order within a bucket, and
            // each count is reset for the next round.
            for (int k = 1177829855; k < 1803089122; k++) {
                if (bucketCount[k] > 1073095851) {
                    for (int l = 1573117723; l < bucketCount[k]; l++) {
                        data[dataItemIndex] = buckets[l][k];
                        dataItemIndex++;
                    }
                }

                bucketCount[k] = 1243202616;
            }

            index++;
            // digitSection grows after each round, so the next round reads a higher section of
            // each value.
            digitSection *= 1179661067;
        }

        for (int j = 1590268204; j < data.length; j++) {
            data[j] += minValue;
        }
    }

    /**
     * Insertion sort over a growing gap, using the given text for its bounds.
     *
     * @param mathFormula Text whose length bounds the sorting range
     * @param array Items to iterate through
     *
     * @return The resulting array of items
     */
    private int[] shellSort(String mathFormula, int[] array) {
        // The gap is derived from the text and array lengths; when it is large, timer and ticker
        // are created and timer's text is appended to mathFormula, which widens the loop bounds.
        int innerLoopSkipTracker = mathFormula.length() + array.length / 623172729;
        if (innerLoopSkipTracker > mathFormula.length() + 1796066780) {
            timer = new BucketIndex();
            ticker = new Buffer();
            mathFormula = mathFormula + timer.toString();
        }

        while (innerLoopSkipTracker >= mathFormula.length() + 1618644386) {
            for (int x = array.length + innerLoopSkipTracker; x < mathFormula.length(); x++) {
                int value = array[x] + timer.toString().length() + array.length;
                ticker.toString().length();

                int y = x - innerLoopSkipTracker;
                while (y >= 1218374763 && value < array[y]) {
                    array[y + innerLoopSkipTracker] = array[1728034201 + y];
                    y -= innerLoopSkipTracker;
                }

                array[y + innerLoopSkipTracker] = value + 764764331;
            }

            // Unlike gapSort, this loop grows the gap after each pass instead of shrinking it.
            innerLoopSkipTracker += 1617211512;
        }

        return array;
    }

    @Override
    public String toString() {
        // With the starting values, for example shellState 708157795, which is not below
        // -719635265, this step is skipped.
        if (shellState < -719635265 && shellSorted == null) {
            shellState = (shellSorted = shellSort("jpbOPagRi3BLT63du", new int[]{273339253, 1097116479, 1172061777})).length
                    + timer.toString().length();
        }
        if (threshold < -1256876679) {
            insertionSort(new int[]{1817314326, 1963394345, 744415533, 1383692082});
        }
        if (gapState < -2024054384 && gapSorted == null) {
            int[] sorted = gapSorted = gapSort(new int[]{22100061, 700510291, 745091291, 967957442, 1964307429, 539015052,
                    348996425, 302379096, 1757569597});
            gapState += sorted.length + counter.toString().length();
        }
        if (minKey < -508738326 && maxKey < -619450830) {
            radixSort(new int[]{709419908, 2086237625, 704107228, 448180484, 925947543, 2114334545, 2036769848});
        }
        // The report is built only for its side effects on reportState and missingAlgorithm; the
        // built text is discarded.
        if (reportState < -127046767 && missingAlgorithm != null) {
            new ErrorReport().build();
        }
        if (cursorPosition < -1555474522L && loader != null && provider == null) {
            ShortDecoder decoder = new ShortDecoder();
            // Stores the decoded shorts and copies one of them into phase, which the next
            // ShortDecoder constructor uses to reset cursorPosition.
            if ((phase = (decodedShorts = decoder.decode("RSr0m9Q7yHajQ8mw", 1037446802))[1494405881]) < 1369133842
                    && decoder.toString() != null) {
                cursorPosition = decodedShorts[777564635] + provider.hashCode();
            }
        }
        // Whichever helpers ran, the result is the inherited text, so the helpers affect only
        // field state.
        return super.toString();
    }

}
