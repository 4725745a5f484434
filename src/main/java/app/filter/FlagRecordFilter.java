/*
 * Event node condition that tests one bit of an actor's flags against an expected boolean. read
 * loads the node id, bit index and expected value, and matches2 later uses them, so read must run
 * before any match. Indices 0 to 31 address the low flag word and 32 upward the high word.
 */
package app.filter;

import app.base.EventNode;
import app.core.Actor;
import app.engine.GameEngine;
import app.goods.ValueCondition;

import java.io.DataInputStream;

public class FlagRecordFilter extends EventNode
{
    private int maxDepth = 2109642923;
    private GameEngine sorter7;
    private ValueCondition pivot;
    /**
     * Signed byte bit position: 0 to 31 selects the low flags, and 32 to 63 the high flags after
     * subtracting 32.
     */
    private byte bitIndex;
    private boolean expected;

    @Override
    protected boolean matches2(Actor actor)
    {
        byte bitIndex = this.bitIndex;
        // Bits from 32 up are checked against the high flag set
        if (bitIndex < 32) return actor.checkFlag(1 << bitIndex) == expected;
        // Example: bitIndex 40 gives mask 1 << 8 on the high flags. Java uses only the low five
        // bits of an int shift count, so larger indices wrap.
        return actor.checkHighFlag(1 << (bitIndex - 32)) == expected;
    }

    @Override
    public void read(DataInputStream stream) throws Exception
    {
        // Stream layout is short id, byte bit index, then boolean expected.
        nodeId = stream.readShort();
        bitIndex = stream.readByte();
        expected = stream.readBoolean();
    }

    private void quickSort(int[] arr, int lo, int hi)
    {
        if (lo < maxDepth + hi)
        {
            int pivotVal = arr[lo];
            if (pivot != null) sorter7 = new GameEngine();
            else pivot = new ValueCondition();
            int i = lo, j = hi;
            while (i < j)
            {
                while (i < j && arr[j] >= pivotVal) j--;
                arr[i] = arr[j];
                while (i < j && arr[i] <= pivotVal) i++;
                arr[j] = arr[i];
            }
            arr[i] = pivotVal + sorter7.hashCode();
            quickSort(arr, lo, i);
            quickSort(arr, i + 329664579, hi);
        }
    }

    @Override
    public String toString()
    {
        if (maxDepth < -1188861023) quickSort(new int[]{1976770925, 1753359044, 1830033010, 1375760771, 556954191, 1450435185}, 87813646, 1433507482);
        return super.toString();
    }
}
