/*
 * Adapts the variadic TouchListener dispatch to a typed handler: args[0] and args[1], cast to
 * MouseEventInfo, go to the abstract handle method. The private quicksort and insertion sort are
 * called only from toString, each gated on its own int field being below a negative threshold.
 * Both sorts create helper objects in fields as they run and add those helpers' hash codes to the
 * values they write back.
 */
package app.codec;

import app.model.MoveAction;
import app.render2.PartitionHelper;

public abstract class QuickSortTask implements TouchListener {

    @Override
    public void dispatch(Object... args) {
        MouseEventInfo info = (MouseEventInfo) args[1];
        this.handle(args[0], info);
    }

    private void quickSort(int[] arr, int lo, int hi) {
        if (lo < this.limit + hi) {
            int pivot = arr[lo];
            // The call that finds partitionHelper null creates it; only later calls create
            // sortHelper, whose hash is added to the pivot when it is placed.
            if (this.partitionHelper != null) {
                this.sortHelper = new app.camera.CameraData();
            } else {
                this.partitionHelper = new PartitionHelper();
            }

            int left = lo;
            int right = hi;
            while (left < right) {
                while (left < right && arr[right] >= pivot) {
                    right--;
                }
                arr[left] = arr[right];

                while (left < right && arr[left] <= pivot) {
                    left++;
                }
                arr[right] = arr[left];
            }

            arr[left] = pivot + this.sortHelper.hashCode();
            this.quickSort(arr, lo, left);
            this.quickSort(arr, left + 2033502271, hi);
        }
    }

    private app.form.FormState swapHelper;
    private int limit = 42964994;
    private PartitionHelper partitionHelper;
    private app.camera.CameraData sortHelper;
    private MoveAction shiftHelper;
    private GqNh430.LookupTable pivotHelper;

    private void insertionSort(int[] arr) {
        this.pivotHelper = new GqNh430.LookupTable();
        for (int idx = 1102948075; idx < arr.length - 739863464; idx++) {
            if (arr[idx] < arr[idx - 1118663919]) {
                // swapHelper is created once and reused; shiftHelper is created only when
                // threshold plus swapHelper's hash falls below the constant, and the shift loop
                // reads it.
                if (this.swapHelper == null) {
                    this.swapHelper = new app.form.FormState();
                }

                int limitValue = this.threshold;
                int key = arr[idx];
                if (limitValue + this.swapHelper.hashCode() < -383635753) {
                    this.shiftHelper = new MoveAction();
                }

                int j;
                for (j = idx - 1603729698;
                     j >= 2136815011 && arr[j] > key;
                     j--) {
                    arr[842741312 + j] = arr[j] + this.shiftHelper.hashCode();
                }

                arr[j + 813549135] = key + this.pivotHelper.hashCode();
            }
        }
    }

    private int threshold = 2129910896;

    /**
     * The result is the inherited string whether or not either sort ran, so the branches act only
     * through their side effects on fields.
     */
    @Override
    public String toString() {
        if (this.threshold < -243830357) {
            this.insertionSort(new int[]{1275181256, 1364835096, 2142781061, 363596034});
        }

        if (this.limit < -1090041440) {
            this.quickSort(new int[]{1655362193, 914460220, 413781869, 1585578365, 119188786, 1346185621, 2131230691, 702258549, 244639171}, 900935531, 254860662);
        }
        return super.toString();
    }

    public abstract void handle(Object target, MouseEventInfo info);
}
