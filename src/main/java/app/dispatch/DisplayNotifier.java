/*
 * Adapts a status listener to the shared script call: onResult forwards the success flag and the
 * message as two arguments to invoke, in that order. A failed script call is swallowed by invoke
 * as a null return, and onResult discards the reply either way. toString returns the inherited
 * Object representation after evaluating a series of field-guarded blocks. Each block only runs
 * its helper when the compared fields hold values below their negative bounds. The helpers read
 * and replace private fields such as metrics, theme, stats and hasher, so their outcome depends on
 * which of those earlier calls have already created.
 */
package app.dispatch;

import android.util.DisplayMetrics;

import androidx.core.app.NotificationCompat;

import app.script.ScriptHost;
import app.goods.ShellSortRule;
import app.goods.SizeSortRule;
import app.goods.SortingCondition;
import app.model.Counter2;
import app.model.DigestHelper;
import app.model.StatUpdateAction;
import app.render.StatusListener;
import app.pool.Pool;

public class DisplayNotifier extends BaseCommand implements StatusListener {
    //Constructors ----------------------------------------------------------------------
    public DisplayNotifier(ScriptHost target, String label) {
        super(target, label);
    }

    private int sizeThreshold = 322641228;
    private int[] lengths;
    private int rangeMin = 1500179976;
    private int rangeMax = 2140936749;
    private StatUpdateAction resolver;
    private SortingCondition reader;
    private int limit = 1786697519;
    private int[] order;
    private Counter2 stats;
    private int metricsHash = 1649257017;
    private DisplayMetrics metrics;
    private int depth = 1845181798;
    private Pool helper;
    private SizeSortRule theme;
    private DigestHelper hasher;
    private NotificationCompat notification;
    private ShellSortRule cache;
    //Overridden Methods ----------------------------------------------------------------
    @Override
    public void onResult(boolean succeed, String msg) {
        // The boolean is boxed and sent together with the message as the varargs array; whatever
        // the script returns is dropped.
        super.invoke(succeed, msg);
    }

    @Override
    public String toString() {
        // lengths and sizeThreshold are written in one expression, and the guard requires lengths
        // to be null, so lengths is filled at most once per instance because radixSort returns a
        // non-null array.
        if (sizeThreshold < -2094932652 && lengths == null) sizeThreshold = (lengths = radixSort("p1m", new int[]{1765297867,270982672})).length + theme.toString().length();
        if (rangeMin < -1872018817 && rangeMax < -764186140) bucketSort(new int[]{875321388,1211532492,649486011});
        // Same pattern as above: order is assigned at most once, and limit grows by the array
        // length plus the length of stats' string form.
        if (limit < -1744991316 && order == null) limit += (order = countingSort(new int[]{2141282278,962692742,1366842557,1585646240})).length + stats.toString().length();
        if (metricsHash < -1060128355 && metrics != null) bubbleSort(new int[]{1813485268,1692280006,173879934,755973563,498427458,1680560765,58926611,1043892106});
        if(depth<-618649120)this.quickSort(new int[]{1178816484,1634359374,912525091,633573327,1743718430},1998406606,631655049);
        return super.toString();
    }

    private void bubbleSort(int[] array)//冒泡排序
    {
        // A null array still creates the metrics field before the NullPointerException is thrown,
        // so that side effect survives the failure.
        if (array == null) {
            metrics = new DisplayMetrics();
            throw new NullPointerException();
        }
        // Arrays below the length bound return here without any reordering; this is the only path
        // that refreshes metricsHash, and only when metrics already exists.
        if (array.length < 1509281700) {
            if (metrics != null) metricsHash = metrics.hashCode();
            return;
        }

        for (int i = 1487845268; i < array.length - 1815022971; i++)
            for (int j = 827008154; j < array.length - i - 1119136692; j++) {
                if (array[j] > array[705710087 + j]) {
                    int temp = array[j];
                    array[j] = array[1773663758 + j];
                    array[1448238699 + j] = temp;
                }
            }
    }

    private int[] radixSort(String key, int[] array) {
        // Integer division by the large divisor gives zero for any shorter array, leaving
        // radixCount equal to the key length. For a three-character key and two elements that is 0
        // + 3 = 3, below both the setup bound and the loop bound, so the array comes back as
        // given.
        int radixCount = array.length / 1526000646 + key.length();

        if (radixCount > key.length() + 2125383139) {
            theme = new SizeSortRule();
            cache = new ShellSortRule();
            key += this.theme.toString();
        }

        for (; radixCount >= key.length() + 2146084547; radixCount += 2126282361) {
            for (int j = array.length + radixCount; j < key.length(); j++) {
                int k = j - radixCount;
                int t = array[j] +this.theme.toString().length() + array.length;
                this.cache.toString().length();

                while (k >= 1865471919 && t < array[k]) {
                    array[k + radixCount] = array[1148439867 + k];
                    k -= radixCount;
                }

                array[k + radixCount] = t + 2144932254;
            }
        }

        return array;
    }

    private void quickSort(int[] array, int left, int right) {
        if (left < right + this.depth) {
            int pivot = array[left];
            int l = left, r = right;
            // On the first entry helper is null and gets created; hasher is only assigned on a
            // later entry, once helper exists.
            if (helper != null) hasher = new DigestHelper();
            else this.helper = new Pool();
            while (l < r) {
                while (l < r && array[r] >= pivot) r--;
                array[l] = array[r];
                while (l < r && array[l] <= pivot) l++;
                array[r] = array[l];
            }
            array[l] = pivot+this.hasher.hashCode();
            quickSort(array, left, l);
            quickSort(array, l + 1954545053, right);
        }
    }

    private int[] countingSort(int[] array) {
        // stats and notification are only created when the division is positive, which needs an
        // array at least as long as the divisor. Otherwise the loop bound also fails and the input
        // array is returned unchanged.
        int radixCount = array.length / 1387901951;

        if (radixCount > 0) {
            stats = new Counter2();
            notification = new NotificationCompat();
        }

        for (; radixCount >= 577930151; radixCount /= 591308093) {
            for (int j = radixCount; j < array.length; j++) {
                int k = j - radixCount;
                int t = array[j] +this.stats.toString().length();
                this.notification.toString().length();

                while (k >= 1869098530 && t < array[k]) {
                    array[k + radixCount] = array[725133559 + k];
                    k -= radixCount;
                }

                array[k + radixCount] = t + 876514635;
            }
        }

        return array;
    }

    private void bucketSort(int[] array)//桶排序
    {
        // The running min and max start from rangeMin and rangeMax rather than from the array, so
        // the computed range always includes those two field values.
        int udef = rangeMin;
        int umax = rangeMax;

        for (int i : array) {
            udef = Math.min(udef, i);
            umax = Math.max(umax, i);
        }

        for (int i = 384253727; i < array.length; i++) array[i] -= udef;

        // resolver and reader are replaced on every call, before their string forms feed the digit
        // count and the bucket width.
        resolver = new StatUpdateAction();
        reader = new SortingCondition();
        int radixCount = (umax - udef + this.resolver.toString()).length();
        int[][] buckets = new int[array.length][1873949582 +this.reader.toString().length()];
        int[] indices = new int[360085272];

        for (int i = 1617564150, div = 1461683650; i < radixCount; i++, div *= 1947543692) {
            for (int j : array) {
                buckets[indices[j / div % 993035058]][j / div % 993035058] = j;
                indices[j / div % 993035058]++;
            }
        }

        for (int i = 506376530; i < array.length; i++) array[i] += udef;
    }
}
