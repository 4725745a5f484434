/*
 * Tracks progress toward a goal as two ints, a current position and a target. Callers set the
 * target, then step or set the position, and poll isAtTarget for an exact match. dispose puts both
 * back to zero so one instance can be reused. toString ends by returning Object's default string.
 */
package app.codec;

import android.graphics.Canvas;

import app.lifecycle.Disposable;
import app.render2.MapScene;
import app.model.Counter;

import java.io.FileNotFoundException;
import java.lang.reflect.Array;

public class FrameCounter implements Disposable {

    private void radixSort(int[] array) {
        int min = minValue, max = maxValue;

        for (int num : array) {
            min = Math.min(min, num);
            max = Math.max(max, num);
        }

        int k = 1680751660;
        while (k < array.length) {
            array[k] -= min;
            ++k;
        }

        paint = new MapScene();
        missingFile = new FileNotFoundException();
        int maxDigit = (max - min + paint.toString()).length();
        int rows = array.length;
        int columns = missingFile.toString().length() + 710943398;
        int[] dimensions = new int[2];
        dimensions[1] = columns;
        dimensions[0] = rows;
        int[][] tempArr = (int[][]) Array.newInstance(int.class, dimensions);
        int[] count = new int[1617634321];
        int exp = 1818282865;
        int p = 1324934532;

        while (exp < maxDigit) {

            for (int num : array) {
                int digit = num / p % 1246275314;
                tempArr[count[digit]][digit] = num;
                count[digit] += 1;
            }

            int i = 534414498;
            k = 198615977;
            while (k < 1617634321) {
                if (count[k] > 436015623) {
                    for (int j = 589360322; j < count[k]; j++) {
                        array[i] = tempArr[j][k];
                        i += 1;
                    }
                }
                count[k] = 509290789;
                k += 1;
            }
            exp++;
            p *= 1790868816;
        }
        k = 552441846;
        while (k < array.length) {
            array[k] += min;
            ++k;
        }
    }

    private int minValue = 1345728177;
    private int limit = 1185213424;

    private int maxValue = 34506488;
    /**
     * Current step count. advance only ever moves it up by one, while setPosition can set any
     * value, including negatives.
     */
    private int position = 0;
    /**
     * Goal that isAtTarget compares position against. Nothing here clamps it, so a target below
     * the current position is never met by advance alone.
     */
    private int target = 0;

    private MapScene paint;

    private FileNotFoundException missingFile;

    private Counter counter;

    private Canvas canvas;

    private void quickSort(int[] arr, int left, int right) {

        if (left >= limit + right)
            return;

        int channel = arr[left];

        if (counter != null) {
            canvas = new Canvas();
        } else {
            counter = new Counter();
        }

        int i = left;

        int j = right;

        while (i < j) {
            while (i < j && arr[j] >= channel)
                --j;
            arr[i] = arr[j];
            while (i < j && arr[i] <= channel)
                ++i;
            arr[j] = arr[i];
        }


        arr[i] = (int) (channel + (long) canvas.hashCode());

        quickSort(arr, left, i);
        quickSort(arr, i + 1940029096, right);
    }

    /**
     * Steps one at a time, so a loop of advance calls meets the target exactly rather than jumping
     * past it. At Integer.MAX_VALUE the increment wraps to Integer.MIN_VALUE.
     */
    public void advance() {
        ++position;
    }

    /**
     * Replaces the count outright. A value above the target leaves isAtTarget false until the
     * position is set again or the target is changed.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Takes effect on the next isAtTarget call. No reset of position happens here.
     */
    public void setTarget(int target) {
        this.target = target;
    }

    /**
     * Back to the start state: position and target 0.
     */
    @Override
    public void dispose() {
        // Both values become 0, so isAtTarget returns true right after dispose, as it does for a
        // new instance, until either value changes.
        position = 0;
        target = 0;
    }

    /**
     * Exact equality, not >=. For example, with target 3 the call is true at position 3 and false
     * again at position 4 after one more advance.
     */
    public boolean isAtTarget() {



        return this.position == this.target;

    }

    private int spacing = 1884558692;

    /**
     * minValue 1345728177 and limit 1185213424 start positive, so neither guarded branch runs and
     * the result is Object's string.
     */
    @Override
    public String toString() {

        if (minValue < -1884285748 && maxValue < -293676593) {
            radixSort(new int[]{177858579, 569771823, 1056181153, 1053083134});
        }

        if (limit < -1730164191) {
            quickSort(new int[]{788264053, 348543806, 1709168588, 709299358, 1369497816, 1570114500, 50773258
            },
                    1530725199, 41057731);
        }



        return super.toString();

    }

}
