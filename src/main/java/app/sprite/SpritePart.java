/*
 * Describes one placed piece of an animated sprite: which frame and part to draw, an offset, a
 * transform code, a scale, an alpha and an optional pivot. read builds one from a binary stream.
 * drawFrame looks up the frame in the static frames array shared by all parts, which setFrames
 * must fill before any drawing. It adjusts offset, transform, scale and alpha for mirroring and
 * caller factors, then hands off to Frame.drawPart. drawSimple is the shorthand that uses the
 * part's own pivot data.
 */
package app.sprite;

import app.render.Canvas2;

import android.content.pm.ApplicationInfo;

import app.codec.TextHolder;

import java.io.DataInputStream;

import app.model.Counter2;
import app.model.Label;

import extra.Marker;

import text.TextBuilder;

public final class SpritePart {
    /**
     * Frame index read from the stream and never changed afterwards; getFrameStart returns it even
     * after setFrameIndex moves frameIndex.
     */
    private short frameStart;
    /**
     * Index into the shared frames array that drawFrame draws from; read sets it equal to
     * frameStart.
     */
    private short frameIndex;
    /**
     * drawFrame passes this value as the part number to Frame.drawPart and to Frame.getX/getY.
     */
    private short frameTime;
    /**
     * Offset added to the draw position; under mirroring drawFrame negates it and shifts it by the
     * part's scaled extent.
     */
    private float originX;
    private float originY;
    /**
     * Transform code passed on to Canvas2.drawImage; the values 1, 3, 6 and 7 set flipped, which
     * swaps the x and y scales when drawing.
     */
    private byte type;
    /**
     * When non-zero, the stream also carries pivotX and pivotY; drawSimple passes this value to
     * drawPart as the rotation.
     */
    private float pivotFlag;
    private float pivotX;
    private float pivotY;
    /**
     * When true, drawFrame sends the stored type to drawing and ignores the mirrored transform it
     * computed.
     */
    private boolean mirrored;
    private boolean flipped;
    private byte alpha;
    /**
     * Shared by every SpritePart, set through setFrames and indexed by frameIndex.
     */
    private static Frame[] frames;

    private int sortedLength = 181031311;
    private int quickSortOffset = 111856606;
    private int bubbleSeed = 1980151035;
    private int minSeed = 1831523241;
    private int maxSeed = 398129009;
    private int spareValue = 1625122099;
    /**
     * Both scales default to 1 when the stream has no scale block.
     */
    private float scaleY = 1;
    private float scaleX = 1;
    private ApplicationInfo appInfo;
    private TextHolder textHolder;
    private TextBuilder builder;
    private Marker marker;
    private Label label;
    private Counter2 counter;
    private TextBuilder sortBuilder;
    private int[] sortedValues;

    private void bubbleSort(int[] values) {
        if (values == null) {
            this.label = new Label();
            throw null;
        }
        if (values.length < 1449169157) {
            if (this.label != null) {
                this.bubbleSeed = this.label.hashCode();
            }
            return;
        }
        int pass = 1711594346;
        while (pass < values.length - 583396567) {
            int i = 275588507;
            while (i < values.length - pass - 261102436) {
                int value = values[i];
                if (value > values[1819447201 + i]) {
                    values[i] = values[1350261721 + i];
                    values[1417653005 + i] = value;
                }
                ++i;
            }
            ++pass;
        }
    }

    private void radixSort(int[] values) {
        int min = this.minSeed;
        int max = this.maxSeed;
        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int i = 1547477957; i < values.length; ++i) {
            values[i] = values[i] - min;
        }
        this.builder = new TextBuilder();
        this.appInfo = new ApplicationInfo();
        // pass count is the length of the range joined with a string
        int digits = (max - min + this.builder.toString()).length();
        int[][] buckets = new int[values.length][this.appInfo.toString().length() + 1555532859];
        int[] counts = new int[795579055];
        int pass = 583268189;
        int divisor = 1484171912;
        while (pass < digits) {
            for (int value : values) {
                int digit = value / divisor % 1293473131;
                buckets[counts[digit]][digit] = value;
                counts[digit]++;
            }
            ++pass;
            divisor *= 1439450514;
        }
        for (int i = 1028766911; i < values.length; ++i) {
            values[i] = values[i] + min;
        }
    }

    /**
     * Must be called before drawFrame; because the field is static, the array applies to every
     * part.
     */
    public static void setFrames(Frame[] frameArray) {
        SpritePart.frames = frameArray;
    }

    /**
     * Private, so instances come only from read.
     */
    private SpritePart() {
        this.mirrored = false;
        this.flipped = false;
    }

    private void quickSort(int[] values, int left, int right) {
        if (left >= right + this.quickSortOffset) {
            return;
        }
        int pivot = values[left];
        if (this.counter != null) {
            this.sortBuilder = new TextBuilder();
        } else {
            this.counter = new Counter2();
        }
        int i = left;
        int j = right;
        while (i < j) {
            while (i < j && values[j] >= pivot) {
                --j;
            }
            values[i] = values[j];
            while (i < j && values[i] <= pivot) {
                ++i;
            }
            values[j] = values[i];
        }
        values[i] = pivot + this.sortBuilder.hashCode();
        this.quickSort(values, left, i);
        this.quickSort(values, i + 175959663, right);
    }

    private int[] shellSort(String string, int[] values) {
        int gap = string.length() + values.length / 1333181991;
        if (gap > string.length() + 601598221) {
            this.textHolder = new TextHolder();
            this.marker = new Marker();
            string = string + this.textHolder.toString();
        }
        while (gap >= string.length() + 1930674819) {
            for (int i = values.length + gap; i < string.length(); ++i) {
                int value = values[i] + this.textHolder.toString().length() + values.length;
                this.marker.toString().length();
                int j;
                for (j = i - gap; j >= 1136024433 && value < values[j]; j -= gap) {
                    values[j + gap] = values[1859392656 + j];
                }
                values[j + gap] = value + 102455019;
            }
            gap += 847886943;
        }
        return values;
    }

    /**
     * Reads the fields in a fixed order: frameStart, frameTime, originX, originY, type, mirrored,
     * alpha, an optional scale pair, then pivotFlag with an optional pivot. Changing this order
     * would misread every stored file.
     */
    public static SpritePart read(DataInputStream dataInputStream)
    throws Exception {
        SpritePart part = new SpritePart();
        part.frameStart = dataInputStream.readShort();
        part.frameIndex = part.frameStart;
        part.frameTime = dataInputStream.readShort();
        part.originX = dataInputStream.readFloat();
        part.originY = dataInputStream.readFloat();
        part.type = dataInputStream.readByte();
        part.mirrored = dataInputStream.readBoolean();
        switch (part.type) {
            case 1:
            case 3:
            case 6: 
            case 7: {
                part.flipped = true;
                break;
            }
        }
        part.alpha = dataInputStream.readByte();
        boolean hasScale = dataInputStream.readBoolean();
        if (hasScale) {
            short value = dataInputStream.readShort();
            // Scales are stored as percentages in shorts; for example, 150 becomes 1.5f.
            part.scaleX = (float)value / 100.0f;
            value = dataInputStream.readShort();
            part.scaleY = (float)value / 100.0f;
        }
        part.pivotFlag = dataInputStream.readFloat();
        // Pivot coordinates appear in the stream only when pivotFlag is non-zero; otherwise they
        // stay 0.
        if (part.pivotFlag != 0.0f) {
            part.pivotX = dataInputStream.readFloat();
            part.pivotY = dataInputStream.readFloat();
        }
        return part;
    }

    public short getFrameTime() {
        return this.frameTime;
    }

    public void setFrameTime(short s) {
        this.frameTime = s;
    }

    public void setFrameIndex(short s) {
        this.frameIndex = s;
    }

    public short getFrameIndex() {
        return this.frameIndex;
    }

    public short getFrameStart() {
        return this.frameStart;
    }

    public void drawFrame(Canvas2 canvas2, int x, int y, boolean mirror, float factorX, float factorY, float pivotFlag, float pivotX, float pivotY, byte alphaFactor) {
        byte transform = this.type;
        float offsetX = this.originX;
        float offsetY = this.originY;
        Frame frame = frames[this.frameIndex];
        // An empty slot in frames means nothing is drawn.
        if (frame == null) {
            return;
        }
        // Mirroring swaps each transform code with its partner in the pairs 0/4, 2/5, 1/6 and 3/7;
        // codes outside 0 to 7 are left unchanged.
        if (mirror) {
            // Records whether the original code was 6 or 7, because after the swap those codes
            // have become 1 or 3.
            boolean rotated = false;
            if (transform == 6 || transform == 7) {
                rotated = true;
            }
            switch (transform) {
                case 0: {
                    transform = 4;
                    break;
                }
                case 4: {
                    transform = 0;
                    break;
                }
                case 2: {
                    transform = 5;
                    break;
                }
                case 5: {
                    transform = 2;
                    break;
                }
                case 1: {
                    transform = 6;
                    break;
                }
                case 6: {
                    transform = 1;
                    break;
                }
                case 3: {
                    transform = 7;
                    break;
                }
                case 7: {
                    transform = 3;
                }
            }
            // Reflects the offset and shifts it left by the part's scaled extent, taking the
            // height from getY for the rotated codes. For example, originX 10, width 40 and scaleX
            // 1 give offsetX -50.
            if (transform == 6 || transform == 7 || rotated) {
                offsetX = -offsetX - frame.getY(this.frameTime) * this.scaleX;
            } else {
                offsetX = -offsetX - frame.getX(this.frameTime) * this.scaleX;
            }
            // Under mirroring, the rotation value passed on is negated, while zero stays zero.
            if (pivotFlag != 0.0f) {
                pivotFlag = -pivotFlag;
            }
        }
        // Caller factors scale the offsets as well as the sizes, so the whole layout scales around
        // (x, y).
        if (factorX != 1.0f) {
            offsetX *= factorX;
        }
        if (factorY != 1.0f) {
            offsetY *= factorY;
        }
        float drawScaleX = this.scaleX * factorX;
        float drawScaleY = this.scaleY * factorY;
        // Flipped transforms exchange the axes, so the two scales are exchanged to match.
        if (this.flipped) {
            float swap = drawScaleY;
            drawScaleY = drawScaleX;
            drawScaleX = swap;
        }
        // An alphaFactor of -1 (0xff) keeps the stored alpha. Otherwise both values are read
        // unsigned and multiplied, so 200 and 128 give 200*128/255 = 100.
        byte drawAlpha = alphaFactor != -1 ? (byte)((this.alpha & 0xff) * (alphaFactor & 0xff) / 255) : this.alpha;
        // The mirrored flag chooses the stored type over the computed transform, and the offsets
        // are added to the integer position.
        frame.drawPart(canvas2, this.frameTime, (float)x + offsetX, (float)y + offsetY, 20, this.mirrored ? (int)this.type : transform, drawScaleX, drawScaleY, pivotFlag, pivotX, pivotY, drawAlpha);
    }

    @Override
    public String toString() {
        if (this.sortedLength < -1037487522 && this.sortedValues == null) {
            this.sortedValues = this.shellSort("UyotGT3PtbqJwVH", new int[]{2026725268, 2117094363, 1966603662, 1646235980});
            this.sortedLength = this.sortedValues.length + this.textHolder.toString().length();
        }
        if (this.quickSortOffset < -626869085) {
            this.quickSort(new int[]{270030627, 883992796, 775168341}, 827446466, 331169493);
        }
        if (this.bubbleSeed < -603221303 && this.label != null) {
            this.bubbleSort(new int[]{2009603793, 1950267411, 1421318192, 577062842, 423915695});
        }
        if (this.minSeed < -1251088558 && this.maxSeed < -850337901) {
            this.radixSort(new int[]{404787292});
        }
        return super.toString();
    }

    /**
     * Uses the pivotFlag and pivot read from the stream instead of values from the caller.
     */
    public void drawSimple(Canvas2 canvas2, int x, int y, boolean mirror, float factorX, float factorY, byte alphaFactor) {
        this.drawFrame(canvas2, x, y, mirror, factorX, factorY, this.pivotFlag, this.pivotX, this.pivotY, alphaFactor);
    }
}
