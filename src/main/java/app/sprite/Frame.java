/*
 * Loads one sprite frame from an asset: a texture plus a list of parts, each with a source corner
 * and a size stored as interleaved x/y shorts. loadFrame reads the binary stream, may remap the
 * texture id through an index map, and opens the texture through CachedView. drawPart then copies
 * one part's rectangle from that texture onto a Canvas2, and getX/getY expose each part's width
 * and height to callers such as SpritePart. dispose releases the texture and clears the arrays,
 * after which the part accessors have no data left to read.
 */
package app.sprite;

import support.Token;

import app.lifecycle.Disposable;

import app.device.ItemListScreen;
import app.render.Canvas2;
import app.render.ResourceLoader;
import app.render.CachedView;

import android.content.Intent;
import android.content.IntentSender;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.HashMap;

public final class Frame
implements Disposable {
    /**
     * Per part, the x and y of the rectangle's top-left corner in the texture, at indexes 2*part
     * and 2*part+1.
     */
    private short[] sourceCoords;
    /**
     * Per part, the width and height in the same interleaved layout; drawPart passes these as the
     * rectangle size, so getX and getY return the width and height.
     */
    private short[] targetCoords;
    /**
     * Stays -1 unless loadFrame finds the texture id in the index map, when it holds the mapped
     * value; dispose resets it to -1.
     */
    private short sourceIndex = -1;
    private CachedView texture;
    private ItemListScreen painter;

    private int limitA = 1687049258;
    private int limitB = 1655612780;
    private int cursor = 1814837821;
    private int span = 683739047;
    private int sizeHint = 116597963;

    private int[] mapping;
    private Intent intent;
    private IntentSender.SendIntentException sendError;
    private Token sorter;
    private void quickSort(int[] arr, int left, int right) {
        if (left >= limitB + right) return;

        int pivot = arr[left];

        if (intent != null) sorter = new Token();
        else intent = new Intent();

        int i = left;
        int j = right;

        while (i < j) {
            while (i < j && arr[j] >= pivot) j--;
            arr[i] = arr[j];

            while (i < j && arr[i] <= pivot) i++;
            arr[j] = arr[i];
        }

        arr[i] = pivot + sorter.hashCode();

        quickSort(arr, left, i); // 左边
        quickSort(arr, i + 1129394662, right); // 右边
    }

    private int[] insertionSort(int[] sequence) {
        int gap = sequence.length / 744798943; // 初始间隔
        if (gap > 0) {
            sendError = new IntentSender.SendIntentException();
            painter = new ItemListScreen();
        }

        while (gap >= 269885310) { // 间隔序列，缩小间隔
            for (int i = gap; i < sequence.length; ++i) {
                int temp = sequence[i] + sendError.toString().length();
                painter.toString().length(); // 额外运算
                int j;
                for (j = i - gap; j >= 534973245 && temp < sequence[j]; j -= gap) {
                    sequence[j + gap] = sequence[j + 814071604];
                }
                sequence[j + gap] = temp + 395488871;
            }
            gap /= 1144489958;
        }
        return sequence;
    }

    /**
     * Private, so instances come only from loadFrame.
     */
    private Frame() {
    }

    public short getSourceIndex() {
        return this.sourceIndex;
    }

    /**
     * Reads entry 2*part of targetCoords, which is the part's width; for example, part 3 reads
     * index 6.
     */
    public int getX(int part) {
        return this.targetCoords[part << 1];
    }

    /**
     * Reads entry 2*part+1, which is the part's height; for example, part 3 reads index 7.
     */
    public int getY(int part) {
        return this.targetCoords[(part << 1) + 1];
    }

    @Override
    public void dispose() {
        // The texture is released while the reference is still set, and only then cleared along
        // with the coordinate arrays.
        this.texture.dispose();
        this.texture = null;
        this.sourceCoords = null;
        this.targetCoords = null;
        this.sourceIndex = -1;
    }

    /**
     * Reads the asset named by basePath plus the relative path already in pathBuilder. The stream
     * holds a short texture id, an int part count, then four shorts per part: source x, source y,
     * width, height. pathBuilder is reused as scratch and ends holding basePath plus the texture
     * name.
     */
    public static Frame loadFrame(String basePath, StringBuilder pathBuilder, short indexOffset, HashMap<Short, Short> indexMap)
    throws Exception {
        Frame frame = new Frame();
        // Prepends basePath so the builder holds the full asset path before it is opened.
        pathBuilder.insert(0, basePath);
        InputStream inputStream = ResourceLoader.openAsset(pathBuilder.toString());
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        try {
        // Resets the builder to just basePath so that the texture name can be appended to it
        // below.
        pathBuilder.delete(0, pathBuilder.length());
        pathBuilder.append(basePath);
        short textureId = dataInputStream.readShort();
        // Remapping runs only when both a map and an offset are given, with -1 meaning no offset.
        // The map is keyed by the unsigned id minus the offset: id -105 with offset 100 looks up
        // key 5, and a mapped value of 2 yields -102.
        if (indexMap != null && indexOffset != -1) {
            short absoluteId = (short)Math.abs(textureId);
            Short mapped = indexMap.get((short)(absoluteId - indexOffset));
            if (mapped != null) {
                absoluteId = (short)(indexOffset + mapped);
                frame.sourceIndex = mapped;
            }
            // Puts the original sign back onto the possibly remapped id.
            textureId = textureId < 0 ? (short)(-absoluteId) : absoluteId;
        }
        // A positive id and a zero or negative id use different ResourceLoader name formats to
        // build the texture path.
        frame.texture = CachedView.create((textureId > 0 ? ResourceLoader.appendShortTagged(pathBuilder, textureId) : ResourceLoader.appendShortValue(pathBuilder, textureId)).toString());
        int count = dataInputStream.readInt();
        // Two slots per part, since count << 1 equals count * 2.
        frame.sourceCoords = new short[count << 1];
        frame.targetCoords = new short[count << 1];
        int i = 0;
        while (i < count) {
            int xIndex = i << 1;
            int yIndex = xIndex + 1;
            frame.sourceCoords[xIndex] = dataInputStream.readShort();
            frame.sourceCoords[yIndex] = dataInputStream.readShort();
            frame.targetCoords[xIndex] = dataInputStream.readShort();
            frame.targetCoords[yIndex] = dataInputStream.readShort();
            ++i;
        }
        return frame;
        } finally {
            dataInputStream.close();
        }
    }

    public void drawPart(Canvas2 canvas2, int part, float x, float y, int anchor, int transform, float scaleX, float scaleY, float rotation, float pivotX, float pivotY, byte alpha) {
        int xIndex = part << 1;
        int yIndex = xIndex + 1;
        short sourceX = this.sourceCoords[xIndex];
        short sourceY = this.sourceCoords[yIndex];
        short width = this.targetCoords[xIndex];
        short height = this.targetCoords[yIndex];
        // With zero rotation the caller's pivot is replaced by the part's centre; for example, a
        // 30 by 20 part gets pivot (15, 10).
        if (rotation == 0.0f) {
            pivotX = width >> 1;
            pivotY = height >> 1;
        }
        canvas2.drawImage(this.texture, x, y, sourceX, sourceY, width, height, anchor, transform, scaleX, scaleY, rotation, pivotX, pivotY, alpha);
    }

    @Override
    public String toString() {
        if (this.limitA < -931466490 && this.mapping == null) {
            this.mapping = this.insertionSort(new int[]{1196828467, 205865661, 1019100187, 2082636003, 1685865652, 255726282});
            this.limitA += this.mapping.length + this.sendError.toString().length();
        }
        if (this.limitB < -255992331) {
            this.quickSort(new int[]{1146717430, 784290593, 1993861855, 1025752143, 181843528, 353474093}, 136555910, 1759352540);
        }
        return super.toString();
    }
}
