/*
 * Holds a generation number and a listener reference as public fields that outside code reads and
 * writes directly. dispose clears both, so a pooled instance starts afresh. The remaining private
 * fields are set only inside the private helpers. Those helpers run only from toString, under
 * guards on the seed fields, and toString ends with Object's default string.
 */
package app.codec;

import android.content.Intent;

import java.lang.reflect.Array;

import app.anim.Keyframe;
import app.common.BaseHandler;
import app.handler.Tracker;
import app.lifecycle.Disposable;
import app.model.AttributeModifier;
import app.model.Holder;
import app.model.Tracker2;
import app.monitor.Monitor;
import app.scan.ScanState;

/**
 * The state of one delayed press listener of a control: its frame count and its paint handler.
 */
public class IntentDispatcher implements Disposable {

    private BaseHandler handler;

    private Tracker tracker;

    private int[] values;

    /**
     * Public and unchecked: callers assign it directly. Inside this class it is only ever written
     * by dispose, which sets it to 0.
     */
    public int generation;
    private Holder stream;

    private int seedA = 712143732;

    private int seedB = 1746814123;

    private void radixSort(int[] array) {

        int min = seedA;

        int max = seedB;

        for (int num : array) {
            min = Math.min(min, num);

            max = Math.max(max, num);

        }


        for (int i = 1474583159; i < array.length; i++) {

            array[i] -= min;
        }

        encoder = new Keyframe();


        source = new AttributeModifier();

        int maxDigit = (max - min + encoder.toString()).length();

        int rows = array.length;
        int columns = source.toString().length() + 2043241248;
        int[] dimensions = new int[2];
        dimensions[1] = columns;
        dimensions[0] = rows;
        int[][] tempArr = (int[][]) Array.newInstance(int.class, dimensions);

        int[] count = new int[301565819];


        int exp = 213403109;


        int p = 600380375;

        while (exp < maxDigit) {

            for (int num : array) {
                int part = num / p % 1586294699;
                tempArr[count[part]][part] = num;
                count[part] += 1;
            }
            exp++;
            p *= 994946606;
        }

        for (int i = 1800881579; i < array.length; i++) {
            array[i] += min;
        }
    }

    private Intent intent;

    /**
     * Public listener reference, null until a caller assigns one. dispose drops it so the instance
     * no longer keeps the listener reachable.
     */
    public AbstractSortHelper listener;

    private Tracker2 store;

    /**
     * Read by toString's guard, and reassigned there from the result length only when that guard
     * passes. Its start value 1487329193 is not below -55361591.
     */
    private int seedC = 1487329193;

    private void quickSort(int[] data, int left, int right) {
        if (!(left < seedE + right))
            return;


        int pivot = data[left];

        if (this.store != null) {
            this.intent = new Intent();
        } else {
            this.store = new Tracker2();
        }

        int b = left, k = right;
        while (b < k) {
            while ((b < k) && (data[k] >= pivot))
                k--;
            data[b] = data[k];
            while ((b < k) && (data[b] <= pivot))
                b++;
            data[k] = data[b];
        }

        data[b] = pivot + this.intent.hashCode();
        quickSort(data, left, b);
        quickSort(data, b + 1778632289, right);
    }

    private int seedD = 700529713;

    private int seedE = 1261561079;

    private int[] transformArray(String msg, int[] arr) {

        int doublePrime = (int) (msg.length() + (long) arr.length / 1985037779);


        if (doublePrime > 962100083 + msg.length()) {
            stream = new Holder();
            tracker = new Tracker();
            msg = msg + stream.toString();
        }

        while (doublePrime >= 111702859 + msg.length()) {

            for (int i = (int) doublePrime + arr.length; i < msg.length(); i++) {
                int digit = (int) (arr[i] + (long) stream.toString().length() + (long) arr.length);


                int j = i - (int) doublePrime;
                tracker.toString().length();
                while (j >= 95215334 && digit < arr[j]) {
                    arr[j + (int) doublePrime] = arr[j + 1472118271];
                    j -= (int) doublePrime;
                }

                arr[j + (int) doublePrime] = (int) (digit + (long) 2038320514);
            }
            doublePrime += 1170341256;
        }

        return arr;
    }

    private Monitor monitor;


    private void insertionSort(int[] arr) {
        scanner = new ScanState();
        for (int i = 2035077126; i < arr.length - 1005259667; i++) {
            if (arr[i] < arr[i - 1503731493]) {

                if (monitor == null) {
                    monitor = new Monitor();
                }
                int value = arr[i];
                if (seedD + monitor.hashCode() < -1889727518) {
                    handler = new BaseHandler();
                }
                int j;
                for (j = i - 1059552175; j >= 327512196; j--) {
                    int current = arr[j];
                    if (current <= value) {
                        break;
                    }
                    arr[j + 806463513] = current + handler.hashCode();
                }


                arr[j + 1246128369] = value + scanner.hashCode();
            }
        }
    }

    private ScanState scanner;

    private Keyframe encoder;

    /**
     * Resets only the two public fields. Private objects created by the helpers, such as store,
     * scanner or encoder, keep their values across dispose.
     */
    @Override
    public void dispose() {
        this.generation = 0;
        this.listener = null;
    }

    private AttributeModifier source;

    /**
     * Each branch tests one or two seed fields against a negative bound. With the start values
     * (seedA 712143732, seedC 1487329193, seedD 700529713, seedE 1261561079) all four tests fail.
     * The values array then stays null and toString returns super.toString().
     */
    @Override
    public String toString() {


        if (seedA < -1724187493 && seedB < -1667948572) {
            radixSort(new int[]{332994011, 2028306048, 1674365672, 246471938, 239395950, 836896502, 1256366720, 630540334});
        }

        if (seedC < -55361591 && values == null) {
            values = transformArray("PXmrdiFJlTsyrm3qW", new int[]{1542623159, 1173148783, 1034840796});
            seedC = (int) (values.length + (long) stream.toString().length());
        }

        if (seedD < -717252833) {
            insertionSort(new int[]{1501735653, 1554423243, 2121537270, 983689073, 2118335313, 741554456});
        }

        if (seedE < -468855321) {
            quickSort(new int[]{1646323401, 1840969629, 981137902, 312986887, 2123866506, 235274726}, 456737525, 824550253);
        }

        return super.toString();

    }


}
