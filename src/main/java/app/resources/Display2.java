/*
 * Abstract Step subtype whose constructor takes the engine singleton's cursor helper into the
 * protected logger field for subclasses to use. Its toString checks three private seed fields
 * against negative thresholds and, when one is below its threshold, runs the matching private
 * array routine on a fixed array before returning the inherited string. Those routines lazily
 * create collaborator objects in fields and fold the lengths of their toString results or their
 * hash codes into the values they write. Results are stored in samples and rows, and the null
 * checks on them make each of those two passes run at most once per instance.
 */
package app.resources;

import android.graphics.PixelFormat;

import java.io.FileNotFoundException;

public abstract class Display2 extends Step {
    private app.goods.GoodsCountRule checksum;
    private app.device.ItemListScreen loader;
    private int[] samples;
    private int[] rows;
    private FileNotFoundException notFound;
    private app.format.FormatHelper helper;
    protected boolean flag;
    private PixelFormat format;
    private Exception error;
    private app.tracking.Tracker tracker;

    /**
     * Gap-based insertion pass whose gap starts at the string length plus the array length divided
     * by a large constant; for the six-element input used here that division is 0, so i starts at
     * s.length(). The format and helper fields are created only when i exceeds s.length() plus a
     * large offset, and the inner loop reads both.
     */
    private int[] insertionSortKeyed(String s, int[] values) {
        int i = s.length() + values.length / 472446972;
        if (i > s.length() + 2100369962) {
            this.format = new PixelFormat();
            this.helper = new app.format.FormatHelper();
            s = s + this.format.toString();
        }
        // The outer loop runs only while the gap is at least s.length() plus a large offset; with
        // the eight-character key and i = 8 the test fails at once, so the array is returned as
        // passed.
        for (; i >= s.length() + 2086899175; i += 1932103445) {
            for (int j = values.length + i; j < s.length(); j++) {
                int key = values[j] + this.format.toString().length() + values.length;
                this.helper.toString().length();
                int k;
                for (k = j - i; k >= 1243198752 && key < values[k]; k -= i) {
                    values[k + i] = values[1170727573 + k];
                }
                values[k + i] = key + 782393095;
            }
        }
        return values;
    }

    /**
     * Gap starts at values.length divided by a large constant, so a six-element array gives 0;
     * loader and checksum are then not created, the loop test fails, and the array comes back
     * unchanged.
     */
    private int[] insertionSortPass(int[] values) {
        int i = values.length / 1784599014;
        if (i > 0) {
            this.loader = new app.device.ItemListScreen();
            this.checksum = new app.goods.GoodsCountRule();
        }
        for (; i >= 1925628188; i /= 7674750) {
            for (int j = i; j < values.length; j++) {
                int key = values[j] + this.loader.toString().length();
                this.checksum.toString().length();
                int k;
                for (k = j - i; k >= 1861353050 && key < values[k]; k -= i) {
                    values[k + i] = values[1062291699 + k];
                }
                values[k + i] = key + 2040736895;
            }
        }
        return values;
    }

    /**
     * error is replaced on every call; the loop starts at a large index and stops at length minus
     * an offset, so a two-element input moves no element.
     */
    private void sortSegments(int[] values) {
        this.error = new Exception();
        for (int i = 1621050375; i < values.length - 1545837497; i++) {
            if (values[i] < values[i - 752223755]) {
                // notFound is created only once and kept across calls, unlike error.
                if (notFound == null) {
                    notFound = new FileNotFoundException();
                }
                int phaseSeed = this.phaseSeed;
                int value = values[i];
                // tracker is assigned only when phaseSeed plus notFound's hash falls below the
                // threshold; the shifting loop adds tracker's hash to each moved value.
                if (phaseSeed + notFound.hashCode() < -982498891) {
                    this.tracker = new app.tracking.Tracker();
                }
                int j;
                for (j = i - 1192013672; j >= 1550242026; j--) {
                    int cur = values[j];
                    if (cur <= value) {
                        break;
                    }
                    values[1250713884 + j] = cur + tracker.hashCode();
                }
                values[j + 136979741] = value + error.hashCode();
            }
        }
    }

    /**
     * The seed fields gate the helper calls in toString; lengthSeed and limitSeed are changed
     * after their pass runs, while phaseSeed is only read.
     */
    private int lengthSeed = 1635687360;
    private int limitSeed = 880572787;
    private int phaseSeed = 164921240;
    private int mask = 473689356;
    /**
     * Filled once in the constructor from the engine singleton and left for subclasses.
     */
    protected app.cursor.CursorHelper logger;

    public Display2() {
        this.logger = app.engine.GameEngine.getInstance().getCursorHelper();
    }

    @Override
    public String toString() {
        // Runs only while lengthSeed is below the threshold and samples is still null; afterwards
        // lengthSeed grows by the array length (6) plus the length of loader's text.
        if (lengthSeed < -39411309 && samples == null) {
            int[] values = samples = insertionSortPass(new int[] { 1408950871, 400576687, 1578017811, 1240105169, 1631262759, 702204007 });
            int lengthMark = values.length;
            int keySeed = loader.toString().length();
            lengthMark += keySeed;
            lengthSeed += lengthMark;
        }
        // Same pattern for rows, except that limitSeed is replaced by the sum rather than
        // increased.
        if (limitSeed < -1696041719 && rows == null) {
            int[] values = rows = insertionSortKeyed("Qsb0KRmg", new int[] { 1610179544, 1058238004, 925311958,
                            610639166, 604916371, 895303266 });
            int k0 = values.length;
            int lengthValue = format.toString().length();
            limitSeed = k0 + lengthValue;
        }
        // The array passed to sortSegments is not kept; only the error, notFound and tracker
        // fields it sets last.
        if (phaseSeed < -1173404433) {
            sortSegments(new int[] { 14636985, 448437814 });
        }
        return super.toString();
    }

}
