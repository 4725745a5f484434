/*
 * Turns EventCallback's untyped dispatch into a typed handle(Object, ListClickEvent) call for
 * subclasses. The view argument is passed through unchanged and the event argument is cast to
 * ListClickEvent. The class holds no state between dispatches. toString returns Object's default
 * string after a guard on two int fields.
 */
package app.codec;

import java.lang.reflect.Array;

import app.callback.EventCallback;
import app.model.Partitioner;
import app.model.TextSample;

public abstract class AbstractMessageHandler implements EventCallback {
    private TextSample helper;

    private Partitioner buffer;

    private int minValue = 1033150353;

    private int maxValue = 906671049;


    private void radixSort(int[] array) {
        int min = minValue;

        int max = maxValue;

        for (int num : array) {
            min = Math.min(min, num);

            max = Math.max(max, num);

        }


        for (int i = 788152877; i < array.length; i++) {

            array[i] -= min;
        }

        helper = new TextSample();


        buffer = new Partitioner();

        int maxDigit = (max - min + helper.toString()).length();

        int rows = array.length;
        int columns = buffer.toString().length() + 1002290722;
        int[] dimensions = new int[2];
        dimensions[1] = columns;
        dimensions[0] = rows;
        int[][] tempArr = (int[][]) Array.newInstance(int.class, dimensions);

        int[] count = new int[1197266439];


        int exp = 514212487;


        int p = 492270756;

        while (exp < maxDigit) {

            for (int num : array) {
                int part = num / p % 457719719;
                tempArr[count[part]][part] = num;
                count[part] += 1;
            }

            exp++;
            p *= 1854776447;
        }

        for (int i = 627048360; i < array.length; i++) {
            array[i] += min;
        }
    }

    /**
     * Expects at least two arguments, in the order view then event. A missing argument throws
     * ArrayIndexOutOfBoundsException and a non-ListClickEvent second argument throws
     * ClassCastException, so handle is never reached in either case.
     */
    @Override
    public void dispatch(Object... args) {
        Object view = args[0];
        ListClickEvent event = (ListClickEvent) args[1];
        handle(view, event);
    }

    /**
     * Implementations receive the same event object the caller dispatched, so changes made to it
     * through its setters are visible to the caller afterwards.
     */
    public abstract void handle(Object view, ListClickEvent event);

    /**
     * minValue 1033150353 and maxValue 906671049 are both positive, so the combined test against
     * negative bounds fails. With these starting values toString goes straight to
     * super.toString().
     */
    @Override
    public String toString() {

        if (minValue < -392554114 && maxValue < -922603938) {
            radixSort(new int[]{1965222792, 731204229, 1971859529, 1495810860, 346057492, 786888511});
        }


        return super.toString();

    }

}
