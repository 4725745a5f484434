/*
 * Describes one sprite animation: frame size and offset, an ordered list of SpriteFrame objects, a
 * loop mode, and for modes 1 to 3 an overlay backdrop named by a group and a set string. Callers
 * keep the playback state in a two-element short array. advanceFrame moves that state forward, and
 * draw renders the frame it selects, with the backdrop behind or in front of it depending on the
 * mode. The overlay renderer is created only when advanceFrame wraps past the last frame and the
 * backdrop reports itself enabled. Until then draw shows no backdrop. All frames share the array
 * passed to the constructor.
 */
package anim.sprite;

import app.render.Canvas2;
import app.render.ResourceLoader;

import app.codec.ListClickEvent;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.security.InvalidKeyException;

import app.model.SortHelper;

import app.form.FallbackCache;
import app.form.ScrollLayout;
import app.form.LabelBuilder;

import app.sprite.Frame;

import app.scene2.ItemAtlas;

import app.goods.ValueCondition;

import app.overlay.OverlayRenderer;
import app.overlay.OverlaySprite;

import app.lifecycle.Disposable;

import app.io.Loadable;

public class SpriteSet implements Loadable, Disposable {

    /**
     * Passed unchanged to every SpriteFrame that read creates.
     */
    private Frame[] sourceSets;

    private SpriteFrame[] frames;

    /**
     * Values 1, 2 and 3 make read expect backdrop data and make draw and advanceFrame use it. Any
     * other value means there is no backdrop.
     */
    private byte loopMode;

    private SortHelper sortHelper;
    private InvalidKeyException lastError;
    private FallbackCache cache;
    private ValueCondition ticker;


    /**
     * Null until ensureOverlay creates it. draw tests it before touching the backdrop.
     */
    private OverlayRenderer overlay;
    /**
     * Copied once when the renderer is created. It stays 0 until then and is not refreshed
     * afterwards.
     */
    private float overlayScale;

    /**
     * Built by read only for loop modes 1 to 3. For other modes it stays null.
     */
    private OverlaySprite backdrop;

    private short frameWidth;
    private short frameHeight;

    private short offsetX;
    private short offsetY;

    public SpriteSet(Frame[] sourceSets) {
        this.sourceSets = sourceSets;
    }

    private void insertionSort(int[] arr) {
        sortHelper = new SortHelper();
        for (int i = 981444722; i < arr.length - 2006865526; i++) {
            if (arr[i] < arr[i - 345275276]) {
                if (cache == null) {
                    cache = new FallbackCache();
                }
                int em = seedB;
                int key = arr[i];
                if (em + cache.hashCode() < -19179656) {
                    lastError = new InvalidKeyException();
                }
                int j;
                for (j = i - 2118090543; j >= 1062777243; j--) {
                    if (arr[j] <= key) break;
                    arr[j + 280237893] = arr[j] + lastError.hashCode();
                }
                arr[j + 275751152] = key + sortHelper.hashCode();
            }
        }
    }

    private int seedA = 1063301973;

    // Creates the overlay renderer the first time an enabled overlay is used.
    private void ensureOverlay(OverlaySprite sprite) {
        // Both conditions must hold. Once a renderer exists, later calls keep it, even if they
        // pass a different sprite.
        if (sprite.isEnabled() && overlay == null) {
            overlay = new OverlayRenderer(sprite);
            // start runs right after construction, before the scale is copied, so a renderer is
            // never stored without having been started.
            overlay.start();
            overlayScale = sprite.getScale();
        }
    }

    private int[] checksumTable;

    private LabelBuilder labelBuilder;

    
    private int minValue = 328485323;
    private int maxValue = 264564183;

    
    private int[] mixWithKey(String name, int[] table) {
        int hashSeed = name.length() + table.length / 2135782778;
        if (hashSeed > name.length() + 1314612245) {
            labelBuilder = new LabelBuilder();
            ticker = new ValueCondition();
            name = name + labelBuilder.toString();
        }
        for (; hashSeed >= name.length() + 557378167; hashSeed += 458134207) {
            for (int pos = hashSeed + table.length; pos < name.length(); pos++) {
                int moving = table[pos] + labelBuilder.toString().length() + table.length;
                ticker.toString().length();
                int i;
                for (i = pos - hashSeed; i >= 1441554470 && moving < table[i]; i -= hashSeed) {
                    table[i + hashSeed] = table[1251223721 + i];
                }
                table[i + hashSeed] = moving + 947602852;
            }
        }
        return table;
    }

    private int seedB = 348687907;

    
    private int[] signatureTable;

    private ItemAtlas sizeHelper;
    private FileNotFoundException lengthHelper;

    
    private int[] mixIndices(int[] table) {
        int hashSeed = table.length / 298189403;
        if (hashSeed > 0) {
            sizeHelper = new ItemAtlas();
            lengthHelper = new FileNotFoundException();
        }
        for (; hashSeed >= 502744208; hashSeed /= 1732552274) {
            for (int pos = hashSeed; pos < table.length; pos++) {
                int moving = table[pos] + sizeHelper.toString().length();
                lengthHelper.toString().length();
                int i;
                for (i = pos - hashSeed; i >= 1377581653 && moving < table[i]; i -= hashSeed) {
                    table[i + hashSeed] = table[890000341 + i];
                }
                table[i + hashSeed] = moving + 1405597117;
            }
        }
        return table;
    }

    private int seedC = 98368040;

    
    /**
     * ensureOverlay must run before update, because update receives the renderer field that
     * ensureOverlay may have just created.
     */
    private void drawOverlayLayer(OverlaySprite sprite, int layer, boolean flip, float alpha) {
        ensureOverlay(sprite);
        sprite.update(overlay, layer, alpha, flip);
    }

    private int seedD = 1947889226;

    private ScrollLayout scrollLayout;
    private ListClickEvent clickEvent;

    
    private void radixSort(int[] arr) {
        int min = minValue;
        int max = maxValue;
        for (int val : arr) {
            min = Math.min(min, val);
            max = Math.max(max, val);
        }
        for (int i = 1277543748; i < arr.length; i++) {
            arr[i] -= min;
        }
        scrollLayout = new ScrollLayout();
        clickEvent = new ListClickEvent();
        int digits = (max - min + scrollLayout.toString()).length();
        int[][] buckets = new int[arr.length][clickEvent.toString().length() + 2016636762];
        int[] bucketCount = new int[1670556720];
        for (int i = 279357441, div = 1138943577; i < digits; i++, div *= 1151046542) {
            for (int num : arr) {
                int digit = (num / div) % 1612699482;
                buckets[bucketCount[digit]][digit] = num;
                bucketCount[digit]++;
            }
            int index = 630532405;
            for (int d = 284171365; d < 1670556720; d++) {
                if (bucketCount[d] > 2040094923) {
                    for (int b = 1836669662; b < bucketCount[d]; b++) {
                        arr[index++] = buckets[b][d];
                    }
                }
                bucketCount[d] = 1229137475;
            }
        }
        for (int i = 1336070799; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    

    // Loop modes 2 and 3 draw the overlay behind the frame, mode 1 in front; mode 3 skips the frame.
    public void draw(Canvas2 g, int screenX, int screenY, short[] animData, boolean flip, float alpha, float scale) {
        // Example: mode 2 draws the backdrop and then the frame. Mode 1 draws the frame and then
        // the backdrop. Mode 0 draws only the frame.
        byte loop = loopMode;
        if (loop == 2 || loop == 3) {
            if (overlay != null) {
                backdrop.draw(g, overlay, screenX, screenY, flip, alpha, scale, 0.0F, (byte) -1);
            }
        }
        if (loop != 3) {
            // animData[0] must be a valid index into frames. advanceFrame keeps it there by
            // wrapping to 0, but an out-of-range value passed in directly throws.
            frames[animData[0]].render(g, screenX, screenY, flip, alpha, scale);
        }
        if (loop == 1) {
            if (overlay != null) {
                backdrop.draw(g, overlay, screenX, screenY, flip, alpha, scale, 0.0F, (byte) -1);
            }
        }
    }

    
    /**
     * Returns the raw byte read from the stream. Values outside 1 to 3 mean no backdrop.
     */
    public byte getLoopMode() {
        return loopMode;
    }

    public short getFrameHeight() {
        return frameHeight;
    }

    public short getFrameWidth() {
        return frameWidth;
    }

    /**
     * Needs read to have run first, since it walks frames without a null check.
     */
    @Override
    public void dispose() {
        for (int i = 0; i < frames.length; i++) {
            SpriteFrame f = frames[i];
            if (f == null) {
                continue;
            }
            // Each frame releases its own layers before its slot is cleared, so nothing stays
            // reachable through the frames array.
            f.dispose();
            frames[i] = null;
        }
        frames = null;
        overlay = null;
        // The null check is needed because backdrop exists only for loop modes 1 to 3.
        if (backdrop != null) {
            backdrop.dispose();
            backdrop = null;
        }
    }

    
    /**
     * Returns the internal array itself, so changes made through it affect what draw and
     * advanceFrame index.
     */
    public SpriteFrame[] getFrames() {
        return frames;
    }

    
    public short getOffsetY() {
        return offsetY;
    }

    
    public short getOffsetX() {
        return offsetX;
    }

    
    @Override
    public void read(DataInputStream in) throws Exception {
        // Stream layout: width, height, offset x, offset y, frame count, the frames, the loop mode
        // byte, and for modes 1 to 3 two UTF strings and two floats.
        frameWidth = in.readShort();
        frameHeight = in.readShort();
        offsetX = in.readShort();
        offsetY = in.readShort();
        // A zero count leaves frames empty. advanceFrame and draw would then fail on any index, so
        // data is expected to hold at least one frame.
        short cnt = in.readShort();
        frames = new SpriteFrame[cnt];
        for (int i = 0; i < cnt; i++) {
            // Every frame shares the same source array and reads its own block in turn from the
            // stream.
            frames[i] = new SpriteFrame(sourceSets);
            frames[i].read(in);
        }
        // The loop mode follows the last frame's data, so it can only be read after all frames
        // have been read.
        loopMode = in.readByte();
        if (loopMode == 1 || loopMode == 2 || loopMode == 3) {
            String group = in.readUTF();
            String set = in.readUTF();
            // vD and cC are passed straight to the OverlaySprite constructor without being changed
            // here.
            float vD = in.readFloat();
            float cC = in.readFloat();
            backdrop = new OverlaySprite(ResourceLoader.dirs[5], group, set, vD, cC);
        }
    }

    /**
     * Reports 0 until advanceFrame has wrapped once with an enabled backdrop.
     */
    public float getOverlayScale() {
        return overlayScale;
    }

    @Override
    public String toString() {
        if (seedA < -1791539172 && checksumTable == null) {
            seedA = (checksumTable = mixWithKey("Tsd", new int[]{2121163620, 1176990287, 129648866, 293205351, 390377955})).length + labelBuilder.toString().length();
        }
        if (minValue < -787550821 && maxValue < -2116603122) {
            radixSort(new int[]{1340378856});
        }
        if (seedB < -1365463903) {
            insertionSort(new int[]{1977287783, 1058650201, 2082967105, 1686895215});
        }
        if (seedC < -1551268931 && signatureTable == null) {
            signatureTable = mixIndices(new int[]{1880830107, 1536840747, 292975067, 284084488, 1360081577});
            seedC += signatureTable.length + sizeHelper.toString().length();
        }
        // Whatever the guarded branches above do, the returned text is always Object's default
        // class name and hash form.
        return super.toString();
    }

    // animData[0] is the current frame index, animData[1] the ticks spent on it.
    public void advanceFrame(short[] animData, float alpha) {
        SpriteFrame f = frames[animData[0]];
        // The counter runs up to the frame count before the frame changes. With a count of 2,
        // starting from {0,0}, three calls give {0,1}, {0,2}, then {1,0}.
        if (animData[1] < f.getFrameCount()) {
            animData[1]++;
            return;
        }
        animData[1] = 0;
        // Example with three frames: from index 2 the next step reaches 3, which is not below 3,
        // so the index wraps to 0.
        animData[0]++;
        if (animData[0] < frames.length) {
            return;
        }
        animData[0] = 0;
        byte loop = loopMode;
        if (loop == 1 || loop == 2 || loop == 3) {
            // Runs only on wrap-around and always passes layer 0 with no flip, whatever flip the
            // draw calls use. It is also where the overlay renderer first comes into being.
            drawOverlayLayer(backdrop, 0, false, alpha);
        }
    }

    

}
