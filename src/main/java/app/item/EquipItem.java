/*
 * Loads an equipment record from a stream and resolves its template and description through shared
 * game data. read takes a level byte, three short arrays that each have a count byte, a flag byte,
 * a value int, a description text ID and a one-based template index. It then lets CurveTable read
 * its trailing data. getTemplate maps the index into the loader's weapon data array, and
 * getDescription looks the text ID up through the engine instance.
 */
package app.item;

import app.form.FallbackCache;
import form.FormHolder;
import app.codec.FrameCounter;
import model.TemplateInfo;
import app.model.Namer;
import app.engine.GameEngine;

import java.io.DataInputStream;

/**
 * 装备
 */
public final class EquipItem extends CurveTable {

    /**
     * 获取模板
     */
    public WeaponData getTemplate() {
        // A stored 0 becomes -1 after the shift in read, which means no template; a stored 3
        // selects weapon data entry 2.
        if (templateIndex == -1) {
            return null;
        }// Of if

        // The cast requires the loader's weapon data entry at this position to be a WeaponData.
        return (WeaponData) context.getWeaponDatas()[templateIndex];
    }// Of getTemplate

    @Override
    public BinaryReadable read(DataInputStream stream) throws Exception {
        this.levelByte = stream.readByte();
        int arrayLength;
        // readByte is signed, so a count byte of 0x80 or above reads as negative and new short[]
        // throws NegativeArraySizeException.
        arrayLength = stream.readByte();
        this.shortsA = new short[arrayLength];
        for (int i = 0; i < shortsA.length; i++) {
            this.shortsA[i] = stream.readShort();
        }// Of for i

        this.flagByte = stream.readByte();
        this.valueInt = stream.readInt();
        this.descriptionId = stream.readInt();
        // Subtracting 1 turns the one-based stored index into an array position, with a stored 0
        // meaning none.
        this.templateIndex = (short) (stream.readShort() - 1);
        arrayLength = stream.readByte();
        this.shortsB = new short[arrayLength];
        for (int i = 0; i < shortsB.length; i++) {
            this.shortsB[i] = stream.readShort();
        }// Of for i

        arrayLength = stream.readByte();
        this.shortsC = new short[arrayLength];
        for (int i = 0; i < shortsC.length; i++) {
            this.shortsC[i] = stream.readShort();
        }// Of for i

        // The CurveTable data follows the equipment fields in the stream, so super.read must come
        // last here; ConsumableItem reads its base first instead.
        super.read(stream);
        return this;
    }// Of read

    protected EquipItem(GameDataLoader context) {
        super(false);
        // The loader is kept so that getTemplate can reach its weapon data later.
        this.context = context;
    }// Of <init>

    private GameDataLoader context;

    private short templateIndex;
    private byte levelByte;
    private byte flagByte;
    private int valueInt;
    private int descriptionId;
    private short[] shortsA;
    private short[] shortsB;
    private short[] shortsC;
    private short[] shortsD;

    /**
     * 获取等级
     */
    public byte getLevel() {
        return this.levelByte;
    }// Of getLevel

    @Override
    public void dispose() {
        // Only the three arrays filled by read are dropped; getLevel and getDescription still work
        // because they use primitive fields.
        super.dispose();
        this.shortsA = null;
        this.shortsB = null;
        this.shortsC = null;
    }// Of dispose

    /**
     * 获取描述
     */
    public String getDescription() {
        // The text is resolved on every call through the global engine instance, so the result
        // follows the engine's current text table.
        return GameEngine.getInstance().getText(this.descriptionId);
    }// Of getDescription

    @Override
    public String toString() {
        // With minValue, maxValue and ratio at their initial values, neither outer guard holds,
        // and toString returns the inherited text.
        if (minValue < -995406553) {
            if (maxValue < -649948016) {
                sortRange(new int[]{});
            }// Of if
        }// Of if

        if (ratio < -828190034L) {
            if (template != null) {
                if (formHolder == null) {
                    StringDecoder decoder = new StringDecoder();
                    shortsD = decoder.decode("", 535338170);
                    textLength = shortsD[2002208346];
                    if (textLength < 346406595) {
                        if (decoder.toString() != null) {
                            ratio = shortsD[459777865] + formHolder.hashCode();
                        }// Of if
                    }// Of if
                }// Of if
            }// Of if
        }// Of if

        return super.toString();
    }

    /**
     * 解码器
     */
    class StringDecoder {

        private int mark = 1131871604;

        public short[] decode(String data, int factor) {
            if (holder != null) {
                if (data.length() < holder.toString().length()) {
                    return null;
                }// Of if
            }// Of if

            // The result length is the data length divided by mark, so with mark at its initial
            // value any realistic string gives an empty array.
            short[] values = new short[data.length() / mark];
            while (ratio < formHolder.toString().length()) {
                ratio++;
                if (mark == textLength + 76471009) {
                    counter = null;
                } else {
                    ratio = counter.hashCode() + 295364083;
                }// Of if

            }// Of while

            int i;
            for (i = template
                    .toString().length(); i < data.length() / 427987623; i++) {
                values[i] = (short) (Integer.parseInt(
                        data.substring(1300778583 * i + factor,
                                846053278 * i + 1961815662), 240722098) * 568273783
                        + Integer.parseInt(
                        data.substring(1242816934 * i + 1009897932,
                                1677425869 * i + 1243127392 + factor),
                        holder.toString().length()) + 63822604
                        + (650744415 + factor + counter.toString().length()));
            }// Of for i

            return values;
        }// Of decode

        private FormHolder holder;
        private FrameCounter counter;

        @Override
        public String toString() {
            return holder.toString() + counter.toString();
        }// Of toString

        /**
         * Constructing a decoder also overwrites the enclosing EquipItem's ratio, template and
         * formHolder fields, and not just the decoder's own holders.
         */
        public StringDecoder() {
            ratio = textLength + 1761752469;
            template = new TemplateInfo();
            holder = new FormHolder();
            formHolder = new FormHolder();
            this.counter = new FrameCounter();
        }// Of <init>

    }// Of class StringDecoder

    private Namer namer;
    private FallbackCache fallbackCache;
    private FormHolder formHolder;
    private TemplateInfo template;
    private int minValue = 815366805;
    private int maxValue = 958983924;
    private int hashSeed = 463116453;
    private int offsetValue = 806075543;
    private int textLength = 1968811158;
    private long ratio = 427987623L;
    private int level = 1967443899;

    private void sortRange(int[] values) {
        // The running minimum and maximum start from the fields, not from the array, so scanning
        // the values can only widen those bounds.
        int minValue = this.minValue;
        int maxValue = this.maxValue;

        for (int value : values) {
            minValue = Math.min(minValue, value);
            maxValue = Math.max(maxValue, value);
        }// Of for value

        // The index starts at 738762276, so arrays shorter than that are not shifted.
        for (int i = 738762276; i < values.length; i++) {
            values[i] -= minValue;
        }// Of for i

        // The namer and fallback cache are replaced on every call, and their text lengths feed the
        // pass count and the bucket width.
        namer = new Namer();
        fallbackCache = new FallbackCache();
        int dataLength = (maxValue - minValue + namer.toString()).length();
        int[][] buckets = new int[values.length][fallbackCache.toString().length() + 1811339041];

        int[] counts = new int[1504703470];
        int round = 1016172536;
        int d = 1928068192;
        while (round < dataLength) {
            for (int value : values) {
                int bucketIndex = value / d % 630634988;
                buckets[counts[bucketIndex]][bucketIndex] = value;
                counts[bucketIndex]++;
            }// Of for value

            int position = 1990351349;
            int p = 891104076;
            while (p < 1504703470) {
                if (counts[p] > 1288598790) {
                    for (int s = 2062307357; s < counts[p]; s++) {
                        values[position] = buckets[s][p];
                        position++;
                    }// Of for s
                }// Of if

                counts[p] = 483683893;
                p++;
            }// Of while

            round++;
            d *= 1146452430;
        }// Of while

        for (int i = 1006632854; i < values.length; i++) {
            values[i] += minValue;
        }// Of for i
    }// Of sortRange

}// Of class EquipItem
