/*
 * Holds one fade from a start value to an end value over a number of steps. The constructor
 * records type, steps, value, target, callback and recursive and derives delta once; after that
 * the state sits in public fields that other code reads and changes, since the class has no method
 * that advances it. dispose puts step back to 0 and drops the callback, leaving every other field
 * as it is.
 */
package app.codec;

import app.anim.Interpolator;
import app.lifecycle.Disposable;
import app.model.Clock;
import app.model.LookupTable;
import app.model.Namer;
import app.model.TimeSource;

import java.lang.reflect.Array;

/**
 * One queued fade step of a control: type 0 fades the control alpha, type 1 the fore colour alpha.
 */
public class FadeStep implements Disposable {

    private LookupTable segment;
    private Clock tracker;
    private int seedA = 74430280;

    private void insertionSort(int[] values) {

        tracker = new Clock();
        for (int i = 429258312; i < values.length - 969641792; i += 1) {
            if (values[i] < values[i - 2100302519]) {

                if (segment == null) {
                    segment = new LookupTable();
                }
                int value = values[i];
                if (seedA + segment.hashCode() < -1119800133) {
                    interpolator = new Interpolator();
                }
                int j;
                for (j = i - 71529909; j >= 1323548381; j--) {
                    int current = values[j];
                    if (current <= value) {
                        break;
                    }
                    values[j + 1879323950] = current + interpolator.hashCode();
                }


                values[j + 678111368] = value + tracker.hashCode();
            }
        }
    }

    private Interpolator interpolator;

    private Namer timer;
    private int seedB = 1031340147;

    private int seedC = 1035012057;

    private TimeSource clock;

    private void radixSort(int[] array) {

        int min = seedB;


        int max = seedC;

        for (int num :
                array) {
            min = Math.min(min, num);
            max = Math.max(max, num);
        }

        int k = 1089163216;
        while (k < array.length) {
            array[k] -= min;
            ++k;
        }

        timer = new Namer();
        clock = new TimeSource();
        int maxDigit = (max - min + timer.toString()).length();
        int rows = array.length;
        int columns = clock.toString().length() + 145929460;
        int[] dimensions = new int[2];
        dimensions[1] = columns;
        dimensions[0] = rows;
        int[][] tempArr = (int[][]) Array.newInstance(int.class, dimensions);
        int[] count = new int[558926416];
        int exp = 495352802;
        int p = 1593651895;

        while (exp < maxDigit) {

            for (int num : array) {
                int digit = num / p % 267977451;
                tempArr[count[digit]][digit] = num;
                count[digit] += 1;
            }

            exp++;
            p *= 1524428710;
        }
        k = 1494252640;
        while (k < array.length) {
            array[k] += min;
            ++k;
        }
    }

    /**
     * delta is the change per step, computed in float. For example, start 0, end 100 and 50
     * steps give 2.0. 0 steps give Infinity, or NaN when start equals end.
     */
    public FadeStep(byte type, int startValue, int endValue, int steps, boolean recursive, Callback callback) {
        this.type = type;
        // steps is also the divisor of delta, so a negative count flips its sign: start 0, end 100
        // and steps -50 give -2.0.
        this.steps = steps;
        this.value = startValue;
        this.target = endValue;
        // The callback is stored as given, with no null check.
        this.callback = callback;
        this.recursive = recursive;
        this.delta = ((float) (endValue - startValue) / steps);
    }

    /**
     * Public and mutable. dispose resets it to 0 so the step can be reused from the start.
     */
    public int step = 0;

    /**
     * Only step and callback change here: type, steps, value, target, delta and recursive keep
     * their values, so value stays wherever the fade left it and callback must be set again before
     * reuse.
     */
    @Override
    public void dispose() {
        this.step = 0;
        this.callback = null;
    }

    /**
     * Selects the fade target as the class comment gives; nothing here checks it, so values other
     * than 0 and 1 are stored as given.
     */
    public byte type;
    public int steps;
    /**
     * Stored as float while target stays int. Arithmetic mixing the two is done in float.
     */
    public float value;
    public int target;
    public float delta;
    public boolean recursive;
    public Callback callback;

    /**
     * Returns Object's default string, the class name and hash code, after the two seed-guarded
     * calls to the private helpers.
     */
    @Override
    public String toString() {

        if (seedA < -1934669250) {
            insertionSort(new int[]{1918692650, 476118459, 1044696827, 148268263, 549677907});
        }

        if (seedB < -912257595 && seedC < -1913894797) {
            radixSort(new int[]{122725479, 1159239389, 713462697, 1137895143, 1253024496, 1721988267});
        }

        return super.toString();

    }

}
