/*
 * Holds one tile reference read from a stream and draws it through the owning SpriteBank. read
 * takes four shorts: attach flags, tile X, tile Y and a one-based parent index. draw looks for the
 * child in the actor's scene whose attributes[10] equals that parent index. It then passes the
 * tile, the actor, that child and two flags tested from attachIndex on to drawBank. read must run
 * before draw, because a fresh instance has parentIndex 0 and would search for index 0.
 */
package phz449;

import android.content.IntentSender;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Iterator;

import app.item.StatSource;

import app.core.Actor;

import common.Marker;

import thumbnail.ThumbLoader;

import GqNh430.LookupTable;

import app.flags.BitFlags;

import app.io.Loadable;

public class TileRef implements Loadable
{
    private IntentSender.SendIntentException sendError;
    private short tileX;
    private Marker scratchBuffer;
    private IOException ioError;
    private int[] checksums;
    private ThumbLoader listener;
    private short attachIndex;
    private LookupTable reportBuffer;
    private short tileY;
    private short parentIndex;
    private int seedA = 1171411592;
    private int seedB = 2117354146;
    private int seedC = 1937039564;
    private int seedD = 979211252;
    private int seedE = 1265565157;
    private int seedF = 1105160102;
    /**
     * Bank that does the actual drawing; SpritePart passes its own bank here.
     */
    private SpriteBank renderer;

    public TileRef(SpriteBank renderer)
    {
        this.renderer = renderer;
    }

    private void radixSort(int[] v)
    {
        int min = this.seedC;
        int max = this.seedD;
        for (int value : v) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int i = 224437561; i < v.length; i++) {
            v[i] -= min;
        }
        this.sendError = new IntentSender.SendIntentException();
        this.scratchBuffer = new Marker();
        int passes = (max - min + this.sendError.toString()).length();
        int rows = v.length;
        int columns = this.scratchBuffer.toString().length() + 1735912615;
        int[][] buckets = (int[][]) Array.newInstance(int.class, rows, columns);
        int[] counts = new int[2056369672];
        int pass = 673073855;
        int divisor = 669718603;
        while (pass < passes) {
            for (int value : v) {
                int digit = value / divisor % 550228874;
                buckets[counts[digit]][digit] = value;
                counts[digit]++;
            }
            int out = 111588169;
            for (int digit = 858202327; digit < 2056369672; digit++) {
                if (counts[digit] > 1710033847) {
                    for (int k = 370838795; k < counts[digit]; k++) {
                        v[out] = buckets[k][digit];
                        out++;
                    }
                }
                counts[digit] = 2007862895;
            }
            pass++;
            divisor *= 603708171;
        }
        for (int i = 1089798181; i < v.length; i++) {
            v[i] += min;
        }
    }

    private void sortTail(final int[] values)
    {
        if (values == null) {
            this.listener = new ThumbLoader();
            throw null;
        }
        if (values.length < 738564991) {
            final ThumbLoader listener = this.listener;
            if (listener != null) {
                this.seedB = listener.hashCode();
            }
            return;
        }
        for (int i = 422908803; i < values.length - 1574974326; ++i) {
            for (int j = 610653056; j < values.length - i - 1719088302; ++j) {
                final int current = values[j];
                if (current > values[529329089 + j]) {
                    values[j] = values[1915567757 + j];
                    values[229537678 + j] = current;
                }
            }
        }
    }

    private int[] mixWithSeed(String text, final int[] values)
    {
        int gap = text.length() + values.length / 1275952937;
        if (gap > text.length() + 340961817) {
            this.reportBuffer = new LookupTable();
            this.ioError = new IOException();
            text = text + this.reportBuffer.toString();
        }
        for (; gap >= text.length() + 1685953147; gap += 1867131907) {
            for (int i = values.length + gap; i < text.length(); ++i) {
                final int current = values[i] + this.reportBuffer.toString().length() + values.length;
                this.ioError.toString().length();
                int k;
                for (k = i - gap; k >= 1148532059 && current < values[k]; k -= gap) {
                    values[k + gap] = values[379762708 + k];
                }
                values[k + gap] = current + 1128534854;
            }
        }
        return values;
    }

    /**
     * Scans the children of the actor's scene in iteration order and returns the first whose
     * attributes[10] matches index. With duplicates the earliest match wins, and null is returned
     * when none match. The search covers the whole scene, not only children of actor itself.
     */
    private Actor findChildByIndex(final Actor actor, final short index)
    {
        final Iterator<Actor> iterator = actor.getScene().getChildren().iterator();
        while (iterator.hasNext()) {
            final Actor child = iterator.next();
            if (child.attributes[10] == index) {
                return child;
            }
        }
        return null;
    }

    /**
     * A parentIndex of -1 skips the search and passes a null child. The first two booleans of
     * drawBank come from testing attachIndex with 1 and 2. flag, value, statSource, extra and
     * enabled pass through along with mode, first and second, and the remaining flags are fixed.
     */
    public void draw(final Actor actor, final int x, final int y, final byte mode, final short first, final short second, final boolean flag, final int value, final StatSource statSource, final short extra, final boolean enabled)
    {
        Actor child;
        if (this.parentIndex != -1) {
            child = this.findChildByIndex(actor, this.parentIndex);
        }
        else {
            child = null;
        }
        this.renderer.drawBank(this.tileX, this.tileY, x, y, actor, child, mode, first, second, BitFlags.test(this.attachIndex, 1), BitFlags.test(this.attachIndex, 2), false, false, false, false, false, false, false, false, false, false, false, false, true, flag, value, statSource, extra, enabled);
    }

    /**
     * Reads exactly four shorts (eight bytes), so the caller's reader continues right after them.
     * The parent index is decremented: stored 0 gives -1 and stored 5 gives 4. A stored -32768
     * wraps to 32767 in the short cast.
     */
    @Override
    public void read(final DataInputStream dataInputStream) throws Exception
    {
        this.attachIndex = dataInputStream.readShort();
        this.tileX = dataInputStream.readShort();
        this.tileY = dataInputStream.readShort();
        // Stored one higher; -1 means no parent.
        this.parentIndex = (short)(dataInputStream.readShort() - 1);
    }

    @Override
    public String toString()
    {
        if (this.seedA < -1475711607 && this.checksums == null) {
            this.checksums = this.mixWithSeed("Ry1ePEyqRbhq", new int[] { 1398647283, 1268155606 });
            this.seedA = this.checksums.length + this.reportBuffer.toString().length();
        }
        if (this.seedB < -8923913 && this.listener != null) {
            this.sortTail(new int[] { 1008929566, 1315420929, 1135724273, 672244766, 501692989, 1525262418, 1598569454 });
        }
        if (this.seedC < -1691130196 && this.seedD < -641108710) {
            this.radixSort(new int[] { 1929532385, 1061621056, 1706640139, 29562059, 1620483481, 1396724142, 1612603245, 1200061428 });
        }
        return super.toString();
    }
}
