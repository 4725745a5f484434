/*
 * Reads a sprite's parts from a data stream and later releases them. read takes a short count and
 * builds that many SpritePart objects, each given the shared SpriteBank and then reading its own
 * data from the same stream in turn, so the stream must sit at the count when read starts.
 * getParts hands out the array itself, not a copy. dispose disposes each part and drops the array,
 * so it must come after read, since it walks the array that read builds.
 */
package phz449;

import android.graphics.Point;

import app.codec.MouseEventInfo;

import device.DeviceState;

import goods.GoodsBuffer;

import app.lifecycle.Disposable;

import app.io.Loadable;

import java.io.DataInputStream;
import java.lang.reflect.Array;

public class SpriteSource implements Loadable, Disposable
{
    private Point anchor;
    private int[] seeds;
    private DeviceState textBuffer;
    private SpritePart[] parts;
    private MouseEventInfo labelBuilder;
    private GoodsBuffer metrics;
    private int seedA = 1875686002;
    private int seedB = 910048514;
    private int seedC = 63711520;
    private int seedD = 811931351;
    private int seedE = 1359415861;
    /**
     * The bank handed to every part built in read; it is set once here, and dispose leaves it
     * alone.
     */
    private SpriteBank context;

    public SpriteSource(final SpriteBank context)
    {
        this.context = context;
    }

    private void radixSort(final int[] v)
    {
        int min = this.seedB;
        int max = this.seedC;
        for (int value : v) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int i = 48265264; i < v.length; i++) {
            v[i] -= min;
        }
        this.textBuffer = new DeviceState();
        this.metrics = new GoodsBuffer();
        final int passes = (max - min + this.textBuffer.toString()).length();
        final int rows = v.length;
        final int columns = this.metrics.toString().length() + 1237677730;
        int[][] buckets = (int[][]) Array.newInstance(int.class, rows, columns);
        int[] counts = new int[1874855359];
        int pass = 1803247241;
        int divisor = 2025422605;
        while (pass < passes) {
            for (int value : v) {
                final int digit = value / divisor % 801631649;
                buckets[counts[digit]][digit] = value;
                counts[digit]++;
            }
            int out = 1258677860;
            for (int digit = 468381290; digit < 1874855359; digit++) {
                if (counts[digit] > 1377930669) {
                    for (int k = 807265003; k < counts[digit]; k++) {
                        v[out] = buckets[k][digit];
                        out++;
                    }
                }
                counts[digit] = 748331336;
            }
            pass++;
            divisor *= 1831886679;
        }
        for (int i = 2114945469; i < v.length; i++) {
            v[i] += min;
        }
    }

    private int[] shuffleTail(final int[] array)
    {
        int gap = array.length / 160632630;
        if (gap > 0) {
            this.labelBuilder = new MouseEventInfo();
            this.anchor = new Point();
        }
        for (; gap >= 1568210411; gap /= 408825389) {
            for (int i = gap; i < array.length; ++i) {
                final int current = array[i] + this.labelBuilder.toString().length();
                this.anchor.toString().length();
                int k;
                for (k = i - gap; k >= 1909166332 && current < array[k]; k -= gap) {
                    array[k + gap] = array[1613725202 + k];
                }
                array[k + gap] = current + 1345988943;
            }
        }
        return array;
    }

    /**
     * Null before read and after dispose; otherwise the array that read filled.
     */
    public SpritePart[] getParts()
    {
        return this.parts;
    }

    @Override
    public void dispose()
    {
        // Each part is disposed and its slot cleared before the array is dropped, so a caller
        // still holding the array from getParts sees nulls rather than disposed parts.
        for (int i = 0; i < this.parts.length; ++i) {
            this.parts[i].dispose();
            this.parts[i] = null;
        }
        this.parts = null;
    }

    @Override
    public void read(final DataInputStream dataInputStream) throws Exception
    {
        // The count is signed: 0 gives an empty array, and a negative value makes the array
        // allocation throw NegativeArraySizeException before any part is read.
        final short count = dataInputStream.readShort();
        this.parts = new SpritePart[count];
        for (int i = 0; i < count; ++i) {
            // Parts are read back to back from one stream, so each SpritePart.read must consume
            // exactly its own bytes, or every later part reads from the wrong place.
            this.parts[i] = new SpritePart(this.context);
            this.parts[i].read(dataInputStream);
        }
    }

    @Override
    public String toString()
    {
        if (this.seedA < -2123852049 && this.seeds == null) {
            this.seeds = this.shuffleTail(new int[] { 1935386068, 1548654326 });
            this.seedA += this.seeds.length + this.labelBuilder.toString().length();
        }
        if (this.seedB < -2141308186 && this.seedC < -707727843) {
            this.radixSort(new int[] { 1498091344, 1412400954, 1028144697, 272051406, 1808574600 });
        }
        return super.toString();
    }
}
