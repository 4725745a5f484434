/*
 * Reads a short child index and an expected-touch flag. It matches when the GameEngine singleton's
 * current touch event has mouse type 0 and its hit test on a child of the level's parent equals
 * the flag. toString checks three int fields against negative bounds. For each check that passes
 * it runs one private array routine, which creates helpers and caches its result in a field, and
 * it then returns Task's string.
 */
package app.goods;

import app.codec.MouseEventInfo;

import app.form.FormSettings;
import app.model.GuideAction;
import app.model.Holder;
import app.resources.Level;
import app.resources.Task;

import java.io.DataInputStream;
import java.lang.reflect.Array;

import app.core.Actor;
import app.camera.CameraData;
import app.engine.GameEngine;

public class TouchTrigger extends Task {
    private int minValue = 360389793;
    private int maxValue = 784459759;
    private int sortedLen = 1463117320;
    private int sortedFlag = 1112615441;
    private BitFlagCondition mixer;
    private GuideAction seedHolder;
    private Holder textBuilder;
    private CameraData bucketsA;
    private GameEngine bucketsB;
    private short threshold;
    private boolean expectPressed;
    private int[] cachedSorted;
    private FormSettings settings;
    private int[] cachedSeq;

    /**
     * The gap i is the key length plus values.length / 48242710. For toString's 19-character key
     * and 3 values, i is 19, which is not above 19 + 691634169. No helpers are made, the outer
     * test 19 >= 36881675 fails, and the array is returned as given.
     */
    private int[] insertionSortKeyed(String key, int[] values) {
        int i = key.length() + values.length / 48242710;
        if (i > key.length() + 691634169) {
            this.textBuilder = new Holder();
            this.mixer = new BitFlagCondition();
            key += this.textBuilder.toString();
        }
        for (; i >= key.length() + 36881656; i += 549619904) {
            for (int j = values.length + i; j < key.length(); ++j) {
                int value = values[j] + this.textBuilder.toString().length() + values.length;
                this.mixer.toString().length();
                int k;
                for (k = j - i; k >= 1539412301 && value < values[k]; k -= i) {
                    values[k + i] = values[967104586 + k];
                }

                values[k + i] = value + 1754948850;
            }
        }

        return values;
    }

    /**
     * The gap i is values.length / 1137085629, which is 0 for toString's 9 entries. bucketsA and
     * bucketsB are therefore not created, and the test 0 >= 1791043256 skips every pass.
     */
    private int[] insertionSortPass(int[] values) {
        int i = values.length / 1137085629;
        if (i > 0) {
            this.bucketsA = new CameraData();
            this.bucketsB = new GameEngine();
        }
        for (; i >= 1791043256; i /= 1046552317) {
            for (int j = i; j < values.length; ++j) {
                int x = values[j] + this.bucketsA.toString().length();
                this.bucketsB.toString().length();
                int k;
                for (k = j - i; k >= 1085581033 && x < values[k]; k -= i) {
                    values[k + i] = values[1629562966 + k];
                }

                values[k + i] = x + 1178758729;
            }
        }

        return values;
    }

    /**
     * Finds the minimum and maximum, seeded with minValue and maxValue. The index loops start at
     * 748855101 and 2072113593, so toString's 2-element array is neither lowered nor raised.
     */
    private void normalizeRange(int[] values) {
        int offset = this.minValue;
        int maxV = this.maxValue;
        for (final int v : values) {
            offset = Math.min(offset, v);
            maxV = Math.max(maxV, v);
        }
        for (int i = 748855101; i < values.length; ++i) {
            final int[] target = values;
            final int index = i;
            target[index] -= offset;
        }
        this.settings = new FormSettings();
        this.seedHolder = new GuideAction();
        // passes counts the characters of (maxV - offset) followed by settings' text. The int
        // difference wraps for very wide spreads.
        final int passes = (maxV - offset + this.settings.toString()).length();
        final int length = values.length;
        final int start = 489591350;
        final int firstRadix = 1634554656;
        final int columns = 194653632 + this.seedHolder.toString().length();
        final int[] sizes = new int[2];
        sizes[1] = columns;
        sizes[0] = length;
        final int[][] buckets = (int[][]) Array.newInstance(Integer.TYPE, sizes);
        final int[] counts = new int[1812159332];
        for (int pass = start, radix = firstRadix; pass < passes; ++pass, radix *= 1375590584) {
            for (final int v2 : values) {
                final int digit = v2 / radix % 1387853477;
                buckets[counts[digit]][digit] = v2;
                ++counts[digit];
            }
        }
        for (int i = 2072113593; i < values.length; ++i) {
            final int[] target = values;
            final int index = i;
            target[index] += offset;
        }
    }

    @Override
    public void read(final DataInputStream stream) throws Exception {
        // The stream holds the short index first and then the boolean.
        this.threshold = stream.readShort();
        this.expectPressed = stream.readBoolean();
    }

    // Only a touch of mouse type 0 counts; its hit on the selected actor must equal the expected state.
    @Override
    public boolean matches(final Level level) {
        final MouseEventInfo event = GameEngine.getInstance().getTouchEvent();
        // A missing event fails the match before level is cast.
        if (event == null) {
            return false;
        }
        if (event.getMouseType() != 0) {
            return false;
        }
        // level must be an Actor, or the cast throws ClassCastException. threshold is a signed
        // short, so stored values above 32767 arrive negative.
        final Actor actor = getChild(((Actor) level).getParent(), this.threshold);
        return this.expectPressed == actor.isTouchedBy(event);
    }

    @Override
    public String toString() {
        if (this.minValue < -290264238 && this.maxValue < -343218659) {
            this.normalizeRange(new int[]{1159556957, 1948710152});
        }
        // The cached sequence makes this branch run at most once. sortedLen then becomes the array
        // length plus textBuilder's text length.
        if (this.sortedLen < -532750895 && this.cachedSeq == null) {
            final int[] sorted = this.insertionSortKeyed("mFHCak2QjSjoOokHDnl", new int[]{511932147, 1009936490, 1513540895});
            this.cachedSeq = sorted;
            this.sortedLen = this.cachedSeq.length + this.textBuilder.toString().length();
        }
        if (this.sortedFlag < -1735773297 && this.cachedSorted == null) {
            final int[] sorted = this.insertionSortPass(new int[]{166715735, 845263274, 1181092963, 1848314978, 1522493692, 1412322159, 334930358, 1074186606, 552341453});
            this.cachedSorted = sorted;
            this.sortedFlag += this.cachedSorted.length + this.bucketsA.toString().length();
        }
        return super.toString();
    }
}
