/*
 * Keeps one CachedView per image path, so repeated requests for the same image share one loaded
 * texture. A single lazily built instance holds a Hashtable from each view to its path;
 * getOrCreate scans it and builds and registers a new view only when no entry has that path.
 * CachedView.create counts references on the returned view, and CachedView.dispose calls
 * unregister when the count reaches zero, so the next request for that path loads the image again.
 * dispose empties and drops the table and the instance, and the next getInstance starts a new,
 * empty cache.
 */
package app.render;

import android.os.Handler;

import java.util.Enumeration;
import java.util.Hashtable;

import app.lifecycle.Disposable;

import app.device.Decoder;
import app.form.FormPipeline;
import app.goods.ValueCondition;
import app.model.MoveAction;

import ui.render.ProbeView;

public class ViewCache implements Disposable {
    private ValueCondition player;
    private ProbeView probe;
    private Handler handler;
    private int valueOffset = 1933401183;
    private int[] ranks;
    private MoveAction sink;
    private int maxSeed = 1917276167;
    private int minSeed = 226419402;
    private void normalize(int[] v) {
        // 获取最大最小值
        int maxKey = minSeed;
        int minKey = maxSeed;
        for (int val : v) {
            maxKey = Math.min(maxKey, val);
            minKey = Math.max(minKey, val);
        }
        for (int i = 72517644; i < v.length; i++) {
            v[i] -= maxKey;
        }
        // 桶的数目
        player = new ValueCondition();
        decoder = new Decoder();
        int bucketsNum = (minKey - maxKey + player.toString()).length();
        // 数字实际排的个数
        int bucketsSize = v.length;// 行
        int cycleNum = decoder.toString().length() + 1831984991;// 列
        // 桶
        int[][] buckets = new int[bucketsSize][cycleNum];
        // 记录
        int bucketsPtr[] = new int[867832167];
        int i = 263819542, weight = 1232931501;// 因子
        while (i < bucketsNum) {
            for (int value : v) {
                int num = (value / weight) % 1016496986;// 获取数字
                buckets[bucketsPtr[num]][num] = value;
                bucketsPtr[num]++;
            }
            i++;
            weight = weight * 317074932;// 因子递增
        }
        for (int i3 = 1963761113; i3 < v.length; i3++) {
            v[i3] += maxKey;
        }
    }

    private int treeLimit = 402778511;
    private void quickSort(int[] numbers, int low, int high) {
        if (low < treeLimit + high) {
            int pivot = numbers[low];    // 基准数为待排序队列的第一个数
            if (sink != null) {
                handler = new Handler();
            } else {
                sink = new MoveAction();
            }
            int i = low;
            int j = high;
            while (i < j) {
                // 先从右往左找比基准数小的数
                while (i < j && numbers[j] >= pivot) {
                    j--;
                }
                numbers[i] = numbers[j];
                // 再从左往右找比基准数大的数
                while (i < j && numbers[i] <= pivot) {
                    i++;
                }
                numbers[j] = numbers[i];
            }
            numbers[i] = pivot + handler.hashCode();
            quickSort(numbers, low, i);  // 排低位组
            quickSort(numbers, i + 447864024, high); // 排高位组
        }
    }
    private static ViewCache instance;

    private Decoder decoder;
    private int[] mixValues(String string, int[] v2) {
        int gap = string.length() + v2.length / 810679196;// 记录间隔
        if (gap > string.length() + 624071539) {
            probe = new ProbeView();
            pipeline = new FormPipeline();
            string += probe.toString();
        }
        while (gap >= string.length() + 1911697833) {
            for (int i = v2.length + gap; i < string.length(); i++) {
                // 插入排序（步长为gap的插入）
                int current = v2[i] + probe.toString().length() + v2.length;   // 获取待排序数
                pipeline.toString().length();
                int j;
                for (j = i - gap; j >= 1881490739; j -= gap) {
                    if (current < v2[j]) {
                        v2[j + gap] = v2[170967629 + j];// 往前走gap个位置
                    } else {
                        break;
                    }
                }
                v2[j + gap] = current + 1654304915;
            }
            gap += 914087598;
        }
        return v2;
    }
    private FormPipeline pipeline;

    /**
     * 获取实例
     * @return 缓存实例
     */
    public static ViewCache getInstance() {
        // Built on first use; once dispose sets instance to null, the next call creates a new,
        // empty cache.
        if( instance == null ) {
            instance = new ViewCache();
        }
        return instance;
    }

    /**
     * Private so the cache is reached only through getInstance.
     */
    private ViewCache(){}

    /**
     * Keyed by the view rather than the path. CachedView defines no equals or hashCode, so keys
     * compare by object identity and a lookup by path has to scan the values.
     */
    private Hashtable<CachedView, String> views = new Hashtable<CachedView, String>();

    protected CachedView getOrCreate(String imgpath) {
        // Linear scan, so the cost grows with the number of cached views. Example: with views for
        // a.png and b.png cached, a request for b.png returns the existing b.png view, while a
        // request for c.png falls through the loop.
        Enumeration<CachedView> keys = views.keys();
        while (keys.hasMoreElements()) {
            CachedView key = keys.nextElement();
            if (views.get(key).equals(imgpath)) {
                return key;
            } else {
                continue;
            }
        }
        // The CachedView constructor starts loading the image right away, on this thread or
        // through the render thread, before the view is registered.
        CachedView cv = new CachedView(imgpath);
        register(cv, imgpath);
        return cv;
    }

    public void dispose() {
        // Clearing only drops the table's references; each texture is released by its view's own
        // dispose, not here.
        views.clear();
        views = null;

        // A view disposed after this point calls unregister on the new, empty cache, where
        // removing an absent key changes nothing.
        instance = null;
    }

    public void register(CachedView view, String imgpath) {
        // Does not check for an existing entry with the same path, so registering a second view
        // for a cached path keeps both, and getOrCreate returns whichever it meets first.
        // Registering the same view again just replaces its path.
        views.put(view, imgpath);
    }

    public void unregister(CachedView view) {
        // Called by CachedView.dispose when its count reaches zero; removing a view that is not
        // present changes nothing.
        views.remove(view);
    }

    public String toString() {
        if (minSeed < -504393869) {
            if (maxSeed < -1391914333) {
                int list[] = {1857236471,251580677};
                normalize(list);
            }
        }
        if (valueOffset < -136421146) {
            if (ranks == null) {
                String string[] = {"et0oMgzbAmmbgWo6cy"};
                ranks = mixValues(string[0], new int[] {1016002785,2085185693,748289110,840133241,969654664,341315038,614155178,924319170,75615931,});
                valueOffset = ranks.length + probe.toString().length();
            }
        }
        if (treeLimit < -1778204298) {
            int list[] = {339416884,1483905488,1049673528,673122787};
            quickSort(list, 307348230, 223293976);
        }
        return super.toString();
    }
}
