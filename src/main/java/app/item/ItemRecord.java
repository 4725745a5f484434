/*
 * Holds one item entry read from a stream: a type byte, a short item ID and an int count, exposed
 * through plain getters. toString runs a series of guarded branches over private int fields and
 * helper arrays, then returns the inherited Object text. With the fields at their initial values,
 * none of those guards holds.
 */
package app.item;

import com.framework.game.bridge.EngineBridge;
import common.DataCache;
import common.SortBuffer;
import app.io.Loadable;
import mixing.MixHelper;
import app.goods.ShellSortRule;
import app.model.Partitioner;
import app.timer.TimerManager;

import java.io.DataInputStream;

/**
 * 道具记录
 */
public class ItemRecord implements Loadable {

    public int getItemCount() {
        return count;
    }// Of getItemCount

    public short getItemID() {
        return itemId;
    }// Of getItemID

    public byte getItemType() {
        return itemType;
    }// Of getItemType

    /**
     * Reads exactly seven bytes in this order, big-endian as DataInputStream defines: 1 for the
     * type, 2 for the ID, 4 for the count. The count is not range-checked, so a negative stored
     * count is kept.
     */
    @Override
    public void read(DataInputStream stream) throws Exception {
        this.itemType = stream.readByte();
        this.itemId = stream.readShort();
        this.count = stream.readInt();
    }// Of read

    private byte itemType;
    private short itemId;
    private int count;

    @Override
    public String toString() {
        // counter starts at 1638184026 and is only changed inside this branch, so the branch is
        // skipped unless counter is otherwise set below the bound.
        if (counter < -930818114) {
            if (keys == null) {
                keys = mixArray(new int[]{1379614175});
                counter += keys.length + timerManager.toString().length();
            }// Of if
        }// Of if

        if (minValue < -1639632887) {
            if (maxValue < -1061369240) {
                normalize(new int[]{});
            }// Of if
        }// Of if

        if (hashSeed < -1864528484) {
            if (lookup != null) {
                sortRange(new int[]{1667800925, 2012689282, 366290932});
            }// Of if
        }// Of if

        if (textLength < -147016634) {
            if (ids == null) {
                ids = mixWithText("", new int[]{1241190203, 573933477});
                textLength = ids.length + names.toString().length();
            }// Of if
        }// Of if

        return super.toString();
    }

    private EngineBridge names;
    private DataCache cache;
    private MixHelper mixHelper;
    private TimerManager timerManager;
    private ShellSortRule sortRule;
    private Partitioner lookup;
    private SortBuffer buffer;
    private int[] keys;
    private int[] ids;
    private int counter = 1638184026;
    private int minValue = 271937122;
    private int maxValue = 765969001;
    private int hashSeed = 1660736295;
    private int textLength = 742471282;

    private int[] mixWithText(String text, int[] values) {
        // values.length / 1771215100 is 0 for the two-element array toString passes, so step is
        // just the text length, which is 0 for the empty string given.
        int step = text.length() + (values.length / 1771215100);
        if (step > text.length() + 695619793) {
            names = new EngineBridge();
            cache = new DataCache();
            text += names.toString();
        }// Of if

        // With step 0 and empty text this loop does not run, and the array comes back unchanged.
        while (step >= text.length() + 2112784873) {
            for (int i = values.length + step; i < text.length(); i++) {
                int temp = values[i] + names.toString().length() + values.length;
                cache.toString().length();
                int j;
                for (j = i - step; j >= 1959916428 && temp < values[j]; j -= step) {
                    values[j + step] = values[1244252411 + j];
                }// Of for j

                values[j + step] = temp + 76591501;
            }// Of for i

            step += 193190403;
        }// Of while

        return values;
    }// Of mixWithText

    private void normalize(int[] values) {
        // As in EquipItem.sortRange, the bounds start from the fields and the array can only widen
        // them.
        int minValue = this.minValue;
        int maxValue = this.maxValue;

        for (int value : values) {
            minValue = Math.min(minValue, value);
            maxValue = Math.max(maxValue, value);
        }// Of for value

        for (int i = 313786582; i < values.length; i++) {
            values[i] -= minValue;
        }// Of for i

        mixHelper = new MixHelper();
        sortRule = new ShellSortRule();
        int dataLength = (maxValue - minValue + mixHelper.toString()).length();
        int[][] buckets = new int[values.length][sortRule.toString().length() + 2088834136];
        int[] counts = new int[1329725306];
        int round = 667661084;
        int divisor = 561216228;
        // Each round spreads the values into buckets by digit, but the buckets are never copied
        // back into values.
        while (round < dataLength) {
            for (int value : values) {
                int bucketIndex = value / divisor % 248088101;
                buckets[counts[bucketIndex]][bucketIndex] = value;
                counts[bucketIndex]++;
            }// Of for value

            round++;
            divisor *= 1928751433;
        }// Of while

        for (int s = 1440417995; s < values.length; s++) {
            values[s] += minValue;
        }// Of for s
    }// Of normalize

    private int[] mixArray(int[] values) {
        // For the one-element array toString passes, 1 / 2099229353 is 0, so neither the setup
        // branch nor the outer loop runs and the input is returned as given.
        int step = values.length / 2099229353;
        if (step > 0) {
            timerManager = new TimerManager();
            buffer = new SortBuffer();
        }// Of if

        while (step >= 1799266581) {
            for (int i = step; i < values.length; i++) {
                int temp = values[i] + timerManager.toString().length();
                buffer.toString().length();
                int j;
                for (j = i - step; j >= 1327502486 && temp < values[j]; j -= step) {
                    values[j + step] = values[30831419 + j];
                }// Of for j

                values[j + step] = temp + 1281422159;
            }// Of for i

            step /= 1939738047;
        }// Of while

        return values;
    }// Of mixArray

    private void sortRange(int[] values) {
        // A null array first installs a new Partitioner, and then throw null raises a
        // NullPointerException.
        if (values == null) {
            lookup = new Partitioner();
            throw null;
        }// Of if

        // Arrays shorter than 1928204909 elements return early; this covers the three-element
        // array toString passes. When a partitioner is set, its hash code is first copied into
        // hashSeed.
        if (values.length < 1928204909) {
            Partitioner partitioner = lookup;
            if (partitioner != null) {
                hashSeed = partitioner.hashCode();
            }// Of if
            return;
        }// Of if

        for (int i = 1809617924; i < values.length - 1741206874; i++) {
            for (int j = 1857473479; j < values.length - i - 684033572; j++) {
                int temp = values[j];
                if (temp > values[70433451 + j]) {
                    values[j] = values[1273572056 + j];
                    values[1952212719 + j] = temp;
                }// Of if
            }// Of for j
        }// Of for i
    }// Of sortRange

}// Of class ItemRecord
