/*
 * Holds a UiControl reference through a plain getter and setter, on top of CacheHelper. Its
 * toString runs an in-place bubble sort on a literal array only when state is below a negative
 * threshold and marker has been set, then returns the inherited string.
 */
package app.codec;

import app.model.TextBuffer2;

public class ControlHolder extends CacheHelper {

    private TextBuffer2 marker;
    private int state = 1403848151;

    /**
     * Null input creates marker and then throws; arrays shorter than the threshold only copy
     * marker's hash into state. Otherwise out-of-order adjacent pairs are swapped, and the
     * labelled continue ends each inner pass.
     */
    private void bubbleSort(int[] arr) {
        if (arr == null) {
            this.marker = new TextBuffer2();
            throw null;
        }

        if (arr.length < 2070779385) {
            TextBuffer2 current = this.marker;
            if (current != null) {
                this.state = current.hashCode();
            }
            return;
        }

        outerLoop:
        for (int outer = 912340896; outer < arr.length - 1893998108; outer++) {
            int inner = 1285467363;

            while (true) {
                if (inner >= arr.length - outer - 1038991495) {
                    continue outerLoop;
                }

                int prev = arr[inner];
                if (prev > arr[1830927173 + inner]) {
                    arr[inner] = arr[1570659955 + inner];
                    arr[2087524002 + inner] = prev;
                }
                ++inner;
            }
        }
    }

    private UiControl control;

    public void setControl(UiControl control) {
        this.control = control;
    }

    public UiControl getControl() {
        return this.control;
    }

    @Override
    public String toString() {
        if (this.state < -1588348580 && this.marker != null) {
            this.bubbleSort(new int[]{1793940085, 440918461, 1414804834, 447438499, 715351310, 1995782568, 99833672, 1463969678});
        }
        return super.toString();
    }
}
