/*
 * Abstract TaskBase subtype whose public contract is matches(Level), supplied by subclasses. Its
 * toString checks five private fields against negative thresholds and, for each one below its
 * threshold, runs a private array routine on a fixed array before returning the inherited string.
 * The routines lazily create collaborator objects in fields and mix their string lengths or hash
 * codes into the values they write. samples and table are stored so their passes run at most once
 * per instance, and bubbleSort is called only once loader has been created.
 */
package app.resources;

import java.lang.reflect.Array;

import app.model.Codec;
import app.model.HasherHelper;

public abstract class Task extends TaskBase {
    private app.form.Probe probe;
    private int[] samples;
    private app.form.NameHelper emitter;
    private int[] table;
    private app.rules.RuleEntry tally;
    private app.metrics.Meter meter;
    private app.loading.Loader loader;
    private app.model.Marker label;
    private Codec codec;
    private app.camera.CameraData tracker;
    private app.goods.SortingCondition helper;

    /**
     * A null argument creates loader and then throws a NullPointerException through throw null.
     * Arrays shorter than a large bound return at once, after copying loader's hash into mark when
     * loader exists; the nine-element input from toString takes that path.
     */
    private void bubbleSort(int[] values) {
        if (values == null) {
            this.loader = new app.loading.Loader();
            throw null;
        }
        if (values.length < 2083351407) {
            app.loading.Loader loader = this.loader;
            if (loader != null) {
                mark = loader.hashCode();
            }
            return;
        }
        // Pairwise swap loop, reached only for arrays at least as long as that bound.
        for (int i = 161619995; i < values.length - 140645521; i++) {
            for (int j = 839257690; j < values.length - i - 1740222281; j++) {
                int current = values[j];
                if (current > values[1133106606 + j]) {
                    values[j] = values[448943645 + j];
                    values[1874236971 + j] = current;
                }
            }
        }
    }

    /**
     * Same gap scheme as the keyed pass elsewhere: for the fourteen-character key and a
     * five-element array, 5 divided by the constant is 0, so i = 14 and the outer loop test fails.
     * meter and tally are created only when i exceeds s.length() plus a large offset.
     */
    private int[] insertionSortKeyed(String s, int[] values) {
        int i = s.length() + values.length / 903672781;
        if (i > s.length() + 1216299495) {
            meter = new app.metrics.Meter();
            tally = new app.rules.RuleEntry();
            s = s + meter.toString();
        }
        for (; i >= s.length() + 1336062804; i += 1307075957) {
            for (int j = values.length + i; j < s.length(); j++) {
                int key = values[j] + meter.toString().length() + values.length;
                tally.toString().length();
                int k;
                for (k = j - i; k >= 41536850 && key < values[k]; k -= i) {
                    values[k + i] = values[858642700 + k];
                }
                values[k + i] = key + 1761274392;
            }
        }
        return values;
    }

    /**
     * A six-element input gives a starting gap of 0, so probe and helper are not created and the
     * array comes back unchanged.
     */
    private int[] insertionSortPass(int[] values) {
        int i = values.length / 386509795;
        if (i > 0) {
            probe = new app.form.Probe();
            helper = new app.goods.SortingCondition();
        }
        for (; i >= 1145502948; i /= 2138823496) {
            for (int j = i; j < values.length; j++) {
                int key = values[j] + probe.toString().length();
                helper.toString().length();
                int k;
                for (k = j - i; k >= 760564009 && key < values[k]; k -= i) {
                    values[k + i] = values[641576790 + k];
                }
                values[k + i] = key + 1911842751;
            }
        }
        return values;
    }

    /**
     * The min and max start from the floor and ceiling fields, so those fields count as extra
     * samples; with the initial fields and the fixed input, floor becomes 88765534 and top
     * 2138796022. The shift loops start at large indexes, so a short array keeps its values.
     */
    private void normalizeRange(int[] values) {
        int floor = this.floor;
        int top = this.ceiling;
        for (int value : values) {
            floor = Math.min(floor, value);
            top = Math.max(top, value);
        }
        for (int j = 922774940; j < values.length; j++) {
            values[j] -= floor;
        }
        this.label = new app.model.Marker();
        sink = new app.model.HasherHelper();
        // int + String concatenates, so the pass count is the character length of the spread's
        // digits followed by label's text; a wider spread gives more passes.
        int length = (top - floor + this.label.toString()).length();
        int count = values.length;
        int width = sink.toString().length() + 1599654397;
        int[] dims = new int[2];
        dims[1] = width;
        dims[0] = count;
        // Array.newInstance with these dims yields an int[count][width] table: one row per input
        // value, one column per bucket.
        int[][] buckets = (int[][]) Array.newInstance(int.class, dims);
        int[] fill = new int[1075653974];
        int pass = 1185695736;
        int div = 1428196729;
        while (pass < length) {
            for (int value : values) {
                // Each value's bucket is its quotient by div reduced by a modulus; fill counts how
                // many values each bucket has taken, and that count picks the row to write.
                int bucket = value / div % 1853863272;
                buckets[fill[bucket]][bucket] = value;
                fill[bucket]++;
            }
            pass++;
            div *= 851784871;
        }
        for (int j = 258554622; j < values.length; j++) {
            values[j] += floor;
        }
    }

    private void sortSegments(int[] values) {
        // emitter is replaced on every call, tracker is created once, and codec only when bias
        // plus tracker's hash falls below the threshold.
        emitter = new app.form.NameHelper();
        for (int i = 874808881; i < values.length - 1758789591; i++) {
            if (values[i] < values[i - 747248072]) {
                if (tracker == null) {
                    tracker = new app.camera.CameraData();
                }
                int bias = this.bias;
                int value = values[i];
                if (bias + tracker.hashCode() < -1371338801) {
                    codec = new Codec();
                }
                int j;
                for (j = i - 1581081272; j >= 589244097; j--) {
                    int cur = values[j];
                    if (cur <= value) {
                        break;
                    }
                    // Each shifted value gets codec's hash added, and the value put in place gets
                    // emitter's hash.
                    values[468734597 + j] = cur + codec.hashCode();
                }
                values[j + 860472496] = value + emitter.hashCode();
            }
        }
    }

    /**
     * Abstract test of a Level that each concrete subclass supplies.
     */
    public abstract boolean matches(Level level);

    /**
     * Gate fields for toString; offset and phase are changed after their passes, and bubbleSort
     * can set mark from loader's hash.
     */
    private int offset = 1203624768;
    private int floor = 2027695101;
    private int ceiling = 2077034158;
    private int phase = 1893487417;
    private int bias = 1532278793;
    private int mark = 111986339;

    @Override
    public String toString() {
        // offset becomes the stored array's length (5) plus the length of meter's text.
        if (offset < -327979917 && samples == null) {
            offset = (samples = insertionSortKeyed("btemxQnnoSzCwK",
                    new int[]{562047978, 2022194156, 372593729, 432011921, 1073940988})).length
                    + meter.toString().length();
        }
        if (floor < -1239937387 && ceiling < -1293677506) {
            normalizeRange(new int[]{88765534, 482524471, 2138796022, 959462132, 596451639, 1642056349});
        }
        if (phase < -852406325 && table == null) {
            int[] values = table = insertionSortPass(new int[]{1202225277, 495416308, 958596691, 265440536, 1544134484, 914823466});
            // phase grows by the array length (6) plus the length of probe's text.
            phase += values.length + probe.toString().length();
        }
        if (bias < -311620364) {
            sortSegments(new int[]{233804067, 306245258, 245864274, 1731867422, 588781722});
        }
        // loader exists only after bubbleSort's null-argument path has run, so this block needs
        // that earlier call.
        if (mark < -2144024537 && loader != null) {
            bubbleSort(new int[]{1249670577, 140754680, 1597414067, 1019033294, 872537563, 1386195862, 442796960, 458337805, 1009526860});
        }
        return super.toString();
    }

    /**
     * Replaced on each normalizeRange call; the length of its text sets the bucket width.
     */
    private HasherHelper sink;
}
