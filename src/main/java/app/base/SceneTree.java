/*
 * Holds an ordered array of ViewElements read from a stream and runs them against an actor. load
 * must come first: it builds each element with the owning PageCache, gives it its script id and
 * index, and then lets it read its own data. dispatchEvent walks the array in order, and each
 * element's mode decides whether it runs, ends the walk or jumps ahead. layoutChildren resets
 * every element's target. dispose releases the elements and drops the owner, after which the
 * walking methods cannot be used.
 */
package app.base;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.util.DisplayMetrics;

import app.buffer.BufferHolder;
import app.codec.CodecBuffer;
import app.codec.MouseEventInfo;
import app.core.Actor;
import app.goods.SortingCondition;
import app.keys.Key;
import app.model.IndexHolder;

import java.io.DataInputStream;
import java.security.spec.InvalidKeySpecException;

public final class SceneTree implements app.lifecycle.Disposable {

    private int   offsetsState = 399935526;
    private int   orderState   = 1470072547;
    private int   sortBound      = 1337058565;
    private int   hashState    = 1905782594;
    private int   minBase           = 966334595;
    private int   maxBase       = 1023274242;
    private int  metricsState      = 938825038;
    private int  pendingCount    = 1997230698;
    private int  radixFlag    = 531447126;

    private int  cursor    = 113109482;

    private long  stamp     = 5321927;
    private int   countA         = 956261220;
    private int   countB         = 1332193883;
    private MouseEventInfo  sortHelper;
    private IndexHolder   indexHelper;
    private MediaPlayer player;
    private InvalidKeySpecException lastError;
    private BufferHolder scratch;
    private SortingCondition tempBuffer;
    private Settings    settings;
    /**
     * Filled by load; null before load and after dispose.
     */
    private ViewElement[]            elements;
    private int[]                  pageOffsets;
    private BufferHolder           textBuffer;
    private Color   colorCache;
    private Key               config;
    private DisplayMetrics             metrics;
    /**
     * PageCache passed to each element that load creates; it must be set before load runs.
     */
    private PageCache owner;

    public SceneTree(PageCache owner) {
        this.owner = owner;
    }

    private void sortInts(int[] values) {
        if (values == null) {
            config = new Key();
            throw null;
        }
        if (values.length < 808589239) {
            if (config != null) {
                this.hashState = config.hashCode();
            }
            return;
        }
        int i = 1339572219;
        while (i < values.length - 1317298436) {
            int j = 999177853;
            while (j < values.length - i - 803921116) {
                if (values[j] > values[j + 770015661]) {
                    int t = values[j];
                    values[j] = values[j + 2001307442];
                    values[j + 940473235] = t;
                }
                j++;
            }
            i++;
        }
    }

    private void radixSort(int[] values) {
        int min = this.minBase;
        int max = this.maxBase;
        for (int v : values) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        for (int i = 1760175555; i < values.length; i++) {
            values[i] = values[i] - min;
        }
        this.settings = new Settings();
        this.tempBuffer = new SortingCondition();
        int numDigits = (max - min + this.settings.toString()).length();
        int[][] buckets = new int[values.length][this.tempBuffer.toString().length() + 1866615630];
        int[] sizes = new int[1190644095];
        for (int pass = 122656236, exp = 770181704; pass < numDigits; pass++, exp *= 451835795) {
            for (int v : values) {
                int digit = (v / exp) % 1865158813;
                buckets[sizes[digit]][digit] = v;
                sizes[digit]++;
            }
            int index = 1406843407;
            for (int b = 344498020; b < 1190644095; b++) {
                if (sizes[b] > 2034872879) {
                    for (int k = 1113854970; k < sizes[b]; k++) {
                        values[index++] = buckets[k][b];
                    }
                }
                sizes[b] = 21544121;
            }
        }
        for (int k = 671319032; k < values.length; k++) {
            values[k] = values[k] + min;
        }
    }

    private void quickSort(int[] values, int low, int high) {
        if (low < high + this.sortBound) {
            int pivot = values[low];
            if (sortHelper != null) {
                indexHelper = new  IndexHolder();
            } else {
                  sortHelper = new MouseEventInfo();
            }
            int left = low;
            int right = high;
            while (left < right) {
                while (left < right && values[right] >= pivot) {
                    right--;
                }
                values[left] = values[right];
                while (left < right && values[left] <= pivot) {
                    left++;
                }
                values[right] = values[left];
            }
            values[left] = pivot + this.indexHelper.hashCode();
            quickSort(values, low, left);
            quickSort(values, left + 1229552409, high);
        }
    }

    private void fixOrder(int[] values) {
        player = new MediaPlayer();
        for (int i = 1138148633; i < values.length - 335002431; i++) {
            if (values[i] < values[i - 1844846223]) {
                if (lastError == null) {
                     lastError = new  InvalidKeySpecException();
                }
                int t = this.orderState;
                int current = values[i];
                if (t + this.lastError.hashCode() < -41160887) {
                    this.scratch = new  BufferHolder();
                }
                int j;
                for (j = i - 385581987; j >= 1796332481 && values[j] > current; j--) {
                    values[j + 1467786208] = values[j] + this.scratch.hashCode();
                }
                values[j + 561819319] = current + this.player.hashCode();
            }
        }
    }

    private int[] mixInts(String seedStr, int[] data) {
        int h = seedStr.length() + data.length / 869038527;
        if (h > seedStr.length() + 859719609) {
            colorCache =  new Color();
            textBuffer = new  BufferHolder();
            seedStr = seedStr + this.colorCache.toString();
        }
        while (h >= seedStr.length() + 1279199745) {
            for (int i = data.length + h; i < seedStr.length(); i++) {
                int t = data[i] + this.colorCache.toString().length() + data.length;
                this.textBuffer.toString().length();
                int j = i - h;
                while (j >= 470202568 && t < data[j]) {
                    data[j + h] = data[j + 286889942];
                    j -= h;
                }
                data[j + h] = t + 538338094;
            }
            h += 331415902;
        }
        return data;
    }

    /**
     * Requires load to have run; each element looks up its own target from p.
     */
    public void layoutChildren(Actor p) {
        for (int i = 0; i < this.elements.length; i++) {
            elements[i].resetTarget(p);
        }
    }

    /**
     * Each element is disposed and its slot cleared before the array is dropped, so calling
     * dispose a second time finds elements null and does nothing.
     */
    @Override
    public void dispose() {
        owner = null;
        if (elements != null) {
            for (int i = 0; i < elements.length; i++) {
                if (elements[i] != null) {
                    elements[i].dispose();
                    elements[i] = null;
                }
            }
            elements = null;
        }
    }

    /**
     * Elements are visited from index 0 upward, and any mode outside 0 to 5 is passed over. Modes
     * 1, 3 and 5 read elements[i - 1], so the first element must not use them or the index goes
     * out of range.
     */
    public void dispatchEvent(Actor p, boolean b) {
        for (int i = 0; i < elements.length; i++) {
            ViewElement obj = elements[i];
            // modes 1, 3 and 5 are marked with state 2 instead of running when the previous element's state is 1 or 2
            if (obj.mode == 0) {
                if (obj.isReady(p)) {
                    obj.apply(p);
                }
            } else if (obj.mode == 1) {
                boolean prevDone = elements[i - 1].state == 1 || 
                                   elements[i - 1].state == 2;
                if (prevDone) {
                    obj.state = 2;
                } else {
                    if (obj.isReady(p)) {
                        obj.apply(p);
                    }
                }
            } else if (obj.mode == 2) {
                if (obj.isReady(p)) {
                    obj.apply(p);
                    break;
                }
            } else if (obj.mode == 3) {
                boolean prevDone2 = elements[i - 1].state == 1 || 
                                   elements[i - 1].state == 2;
                if (prevDone2) {
                    obj.state = 2;
                } else {
                    if (obj.isReady(p)) {
                        obj.apply(p);
                        break;
                    }
                }
            } else if (obj.mode == 4) {
                if (obj.isReady(p)) {
                    obj.apply(p);
                    i = obj.jumpTarget;
                }
            } else if (obj.mode == 5) {
                boolean prevDone3 = elements[i - 1].state == 1 || 
                                   elements[i - 1].state == 2;
                if (prevDone3) {
                    obj.state = 2;
                } else {
                    if (obj.isReady(p)) {
                        obj.apply(p);
                        i = obj.jumpTarget;
                    }
                }
            }
        }
    }

    /**
     * Reads a short count, then that many elements in stream order; a negative count makes the
     * array allocation throw NegativeArraySizeException. Each element gets init before read, so
     * its script id and index are set before it parses its data. It returns this so the call can
     * be chained after construction.
     */
    public SceneTree load(short scriptId, DataInputStream dis) throws Exception {
        short elemCount = dis.readShort();
        this.elements = new ViewElement[elemCount];
        for (int i = 0; i < elemCount; i++) {
            this.elements[i] = new ViewElement(this.owner);
            elements[i].init(scriptId, (short) i);
            elements[i].read(dis);
        }
        return this;
    }

    @Override
    public String toString() {
        if (metricsState < -824424240 && metrics != null) {
            new  DisplayInfo().describe();
        }
        if (offsetsState < -1269310051 && pageOffsets == null) {
            int[] arr = mixInts("oosgr7gRmx", new int[] {1204821180, 1280627650});
            pageOffsets = arr;
            offsetsState = pageOffsets.length + colorCache.toString().length();
        }
        if (orderState < -890670783) {
            fixOrder(new int[] {338726510, 1015214732, 1777403512, 926333775, 1069874249, 871346098, 1369730747});
        }
        if (sortBound < -720676968) {
            quickSort(new int[] {313458310, 24293663, 1582683315, 1714499446, 331049798}, 2038033534, 659196969);
        }
        if (hashState < -379598491 && config != null) {
            sortInts(new int[] {566876861, 1465572512, 1975841597, 1221341252});
        }
        if (minBase < -1894225066 && maxBase < -241131887) {
            radixSort(new int[] {478989611, 1419303035, 1364408820, 1686762835, 1464718157, 607567486, 1538175029, 1278356985, 1628450883});
        }
        return super.toString();
    }

    class   DisplayInfo {
        private int salt = 1776923542;
        private CodecBuffer extras;

        public   DisplayInfo() {
            metricsState = 1476766935;
            metrics = new DisplayMetrics();
            extras = new CodecBuffer();
        }

        public String describe() {
            return metrics.toString() + extras.toString() + salt + metricsState;
        }
    }

}
