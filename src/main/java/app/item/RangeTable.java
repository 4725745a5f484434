/*
 * Reads a fixed table of eight slot entries from a stream, each followed by two pairs of shorts,
 * and frees all of them on dispose. read must run before getEntry, because the slots start null.
 */
package app.item;

import java.io.DataInputStream;

/**
 * 范围表
 */
public final class RangeTable implements BinaryReadable {

    /**
     * 槽条目
     */
    public SlotEntry getEntry(int index) {
        return entries[index];
    }// Of getEntry

    @Override
    public BinaryReadable read(DataInputStream stream) throws Exception {
        // For each slot the stream holds a SlotEntry, then rangeA[i][0], rangeA[i][1],
        // rangeB[i][0] and rangeB[i][1], so entry and range data interleave slot by slot rather
        // than being grouped.
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new SlotEntry(context);
            entries[i].read(stream);
            this.rangeA[i][0] = stream.readShort();
            this.rangeA[i][1] = stream.readShort();
            this.rangeB[i][0] = stream.readShort();
            this.rangeB[i][1] = stream.readShort();
        }// Of for i

        return this;
    }// Of read

    protected RangeTable(GameDataLoader context) {
        this.context = context;
        // The table always has 8 slots, so getter indexes must be 0 to 7 or an
        // ArrayIndexOutOfBoundsException follows.
        entries = new SlotEntry[8];
        rangeA = new short[entries.length][2];
        rangeB = new short[entries.length][2];
    }// Of <init>

    private GameDataLoader context;
    private SlotEntry[] entries;
    private short[][] rangeA;
    private short[][] rangeB;

    public short[] getRangeA(int index) {
        return this.rangeA[index];
    }// Of getRangeA

    @Override
    public void dispose() {
        this.context = null;
        // dispose expects read to have filled every slot; a null entry would make
        // entries[i].dispose() throw a NullPointerException.
        for (int i = 0; i < this.entries.length; i++) {
            entries[i].dispose();
            this.entries[i] = null;
            this.rangeA[i] = null;
            this.rangeB[i] = null;
        }// Of for i

        this.entries = null;
        this.rangeA = null;
        this.rangeB = null;
    }// Of dispose

    public short[] getRangeB(int index) {
        return this.rangeB[index];
    }// Of getRangeB

    @Override
    public String toString() {
        return super.toString();
    }

}
