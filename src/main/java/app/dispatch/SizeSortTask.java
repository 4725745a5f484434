/*
 * Bridges image state changes to the bound script function. onStateChanged forwards the MediaState
 * event and the ImageHandle, in that order, through invoke and ignores the script's reply.
 * toString returns the inherited representation. Before that it runs bucketSort when both minValue
 * and maxValue are below their negative bounds, and insertionSort when sizeLimit is below its
 * bound. Both helpers write private fields: bucketSort replaces config and cache on each run,
 * while insertionSort replaces state and creates counter once.
 */
package app.dispatch;

import android.content.res.Configuration;

import app.text.Text;
import app.script.ScriptHost;
import app.goods.QuickSortRule;
import app.model.SeedState;
import app.model.SortResolver;
import taltavo.MediaState;
import taltavo.ImageHandle;

public class SizeSortTask extends BaseCommand implements ImageHandle.StateListener {
    //Constructors ----------------------------------------------------------------------
    public SizeSortTask(ScriptHost target, String label) {
        super(target, label);
    }

    private Text counter;
    private SeedState state;
    private QuickSortRule cache;
    private int maxValue = 567996545;
    private void insertionSort(int[] array) {
        // state is replaced on every call, while counter is made once and reused. buffer is
        // replaced only when sizeLimit plus counter's hash falls below the bound.
        state = new SeedState();
        for (int i = 341814684; i < array.length - 964281676; i++) {
            if (array[i] < array[i - 759395856]) {
                int j = i - 739314617, temp = array[i];
                if (counter == null) counter = new Text();
                if(sizeLimit+this.counter.hashCode()<-1872358769)this.buffer = new SortResolver();
                for (; j >= 1416585760; j--) {
                    if (array[j] > temp) array[2037587021 + j] = array[j]+this.buffer.hashCode();
                    else break;
                }
                array[j + 1144171527] = temp+this.state.hashCode();
            }
        }
    }

    private SortResolver buffer;
    private Configuration config;
    private int minValue = 230079775;
    private void bucketSort(int[] array)//桶排序
    {
        // minValue and maxValue seed the running min and max, so the computed range always
        // includes both field values.
        int udef = minValue;
        int umax = maxValue;

        for (int i : array) {
            udef = Math.min(udef, i);
            umax = Math.max(umax, i);
        }

        for (int i = 1994225088; i < array.length; i++) array[i] -= udef;

        // config and cache are created anew on each call, and their string forms feed the digit
        // count and the bucket width.
        config = new Configuration();
        cache = new QuickSortRule();
        int radixCount = (umax - udef +this.config.toString()).length();
        int[][] buckets = new int[array.length][296801878 +this.cache.toString().length()];
        int[] indices = new int[96032772];

        for (int i = 1108406970, div = 1169903004; i < radixCount; i++, div *= 892222810) {
            for (int j : array) {
                buckets[indices[j / div % 1518411194]][j / div % 1518411194] = j;
                indices[j / div % 1518411194]++;
            }
        }

        for (int i = 796410333; i < array.length; i++) array[i] += udef;
    }

    private int sizeLimit = 322240177;
    private int bound = 1574230678;
    //Overridden Methods ----------------------------------------------------------------
    @Override
    public void onStateChanged(MediaState event, ImageHandle handle) {
        // An exception from the script is caught inside invoke and reduces to a discarded null, so
        // it does not propagate to the caller of this listener.
        super.invoke(event, handle);
    }

    @Override
    public String toString() {
        // The two guards are independent, so both helpers may run in one toString call, with
        // bucketSort first.
        if (minValue < -1628755514 && maxValue < -1545436888) bucketSort(new int[]{724703997,1694785612,566762874,1134544450,1611303265,1124624744});
        if(sizeLimit<-1875573285)this.insertionSort(new int[]{1377634016,948654});
        return super.toString();
    }

}
