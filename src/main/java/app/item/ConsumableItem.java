/*
 * Holds a consumable item read from a binary stream. After the base Item fields it reads 39
 * property ints, a flag short, two animation IDs, an affected-actor byte and an affect time. The
 * sell, drop and use checks each test a different value against that one flag short. The held
 * count is clamped at zero, and dispose releases the property array after the base cleanup.
 */
package app.item;

import common.HashSource;
import app.flags.BitFlags;

import java.io.DataInputStream;

/**
 * 消耗品
 */
public final class ConsumableItem extends Item {

    /**
     * 获取发动者动画 ID
     */
    public short getUserAnimationID() {
        return userAnimationId;
    }// Of getUserAnimationID

    /**
     * 获取属性数据
     */
    public int[] getPropertyDatas() {
        return propertyDatas;
    }// Of getPropertyDatas

    /**
     * 获取作用角色
     */
    public byte getAffectActor() {
        return affectActor;
    }// Of getAffectActor

    /**
     * 获取作用时间
     */
    public short getAffectTime() {
        return affectTime;
    }// Of getAffectTime

    /**
     * 吗可卖?
     */
    public boolean canSell() {
        // Selling, dropping and using pass 2, 4 and 1 to BitFlags.test against the same flags
        // short.
        return BitFlags.test(flags, 2);
    }// Of canSell

    /**
     * 可丢弃吗?
     */
    public boolean canDrop() {
        return BitFlags.test(flags, 4);
    }// Of canDrop

    /**
     * 设置数量
     */
    public void setCount(int value) {
        // Negative input clamps to zero, so setCount(-5) stores 0; there is no upper bound.
        count = ((value < 0) ? 0 : value);
    }// Of setCount

    /**
     * 可使用吗?
     */
    public boolean canUse() {
        return BitFlags.test(flags, 1);
    }// Of canUse

    /**
     * 获取数量
     */
    public int getCount() {
        return count;
    }// Of getCount

    /**
     * 获取受方动画 ID
     */
    @Override
    public short getAnimationId() {
        // Returns the user animation ID, so this override and getUserAnimationID give the same
        // value; the recipient ID is only reachable through getRecipientAnimationID.
        return userAnimationId;
    }

    public short getRecipientAnimationID() {
        return recipientAnimationId;
    }// Of getRecipientAnimationID

    @Override
    public BinaryReadable read(DataInputStream stream) throws Exception {
        // Base Item fields come first in the stream, so the order below must match the file
        // layout: 39 ints, flags, user animation, recipient animation, a byte actor, then a short
        // time.
        super.read(stream);
        for (int i = 0; i < propertyDatas.length; i++) {
            propertyDatas[i] = stream.readInt();
        }// Of for i

        this.flags = stream.readShort();
        this.userAnimationId = stream.readShort();
        this.recipientAnimationId = stream.readShort();
        this.affectActor = stream.readByte();
        this.affectTime = stream.readShort();
        return this;
    }

    protected ConsumableItem(GameDataLoader context) {
        super(context);
        // The array is sized once here, so every read fills exactly 1 + 18 + 10 + 10 = 39 ints;
        // read must not run after dispose has nulled it.
        this.propertyDatas = new int[1 + 18 + 10 + 10];
    }// Of <init>

    private short flags;
    private short userAnimationId;
    private short recipientAnimationId;
    private byte affectActor;
    private short affectTime;
    private int count;
    private int[] propertyDatas;
    private HashSource hashSource;
    private int hashSeed = 183827021;

    private void bubbleSort(int[] values) {
        // A null array first installs a new HashSource, and then throw null raises a
        // NullPointerException.
        if (values == null) {
            hashSource = new HashSource();
            throw null;
        }// Of if

        // Arrays shorter than 994357123 elements return early, copying the HashSource's hash code
        // into hashSeed when one is set.
        if (values.length < 994357123) {
            HashSource source = hashSource;
            if (source != null) {
                hashSeed = source.hashCode();
            }// Of if
            return;
        }// Of if

        for (int i = 1534941863; i < values.length - 2020790635; i++) {
            for (int j = 1909981280; j < values.length - i - 1012507429; j++) {
                int temp = values[j];
                if (temp > values[689491169 + j]) {
                    values[j] = values[2087849065 + j];
                    values[1768247373 + j] = temp;
                }// Of if
            }// Of for j
        }// Of for i
    }// Of bubbleSort

    @Override
    public String toString() {
        // With hashSeed at its initial value this guard is false, so toString returns the
        // inherited text.
        if (hashSeed < -1516628507) {
            if (hashSource != null) {
                bubbleSort(new int[]{});
            }// Of if
        }// Of if

        return super.toString();
    }

    @Override
    public void dispose() {
        super.dispose();
        // After this, getPropertyDatas returns null.
        this.propertyDatas = null;
    }

    @Override
    public byte getItemType() {
        return 1;
    }

}
