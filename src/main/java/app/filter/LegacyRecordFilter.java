/*
 * Deprecated event node condition that reads two of the actor's slots and asks the actor's map
 * view whether a unit is found at those values, then compares the answer with an expected boolean.
 * read supplies the slot indices and expected value and must run before matches2. The inner
 * LegacyRangeMax class reads and writes the outer threshold, slack and helper fields, so
 * constructing it changes the filter's own state.
 */
package app.filter;

import app.base.EventNode;
import app.common.CommonHelper;
import app.core.Actor;
import app.extra.SortHelper;
import app.form.FormHelper;
import app.model.Namer;
import app.render2.BattleScene;

import java.io.DataInputStream;

@Deprecated
public class LegacyRecordFilter extends EventNode
{
    private int maxDepth = 504955282;
    private int threshold = 9144341;
    private int slack = 376992450;
    private SortHelper sorter5;
    private FormHelper pivot;
    private Namer helper;
    /**
     * keyIndex and valueIndex are positions in actor.slots, not the values passed on; both must be
     * within the slots array.
     */
    private short keyIndex;
    private short valueIndex;
    private boolean expected;

    @Override
    protected boolean matches2(Actor actor)
    {
        // getMapView must return non-null here, or findUnitAt throws NullPointerException.
        BattleScene view = actor.getMapView();
        int[] slots = actor.slots;
        int keyVal = slots[keyIndex];
        int valueVal = slots[valueIndex];
        // Example: keyIndex 2, valueIndex 3 and slots {0, 0, 5, 7} give findUnitAt(5, 7, 0). The
        // filter matches when that result equals expected, so expected false inverts the test.
        return this.expected == view.findUnitAt(keyVal, valueVal, (byte)0);
    }

    @Override
    public void read(DataInputStream stream) throws Exception
    {
        // Layout: short node id, short key index, short value index, boolean expected.
        nodeId = stream.readShort();
        keyIndex = stream.readShort();
        valueIndex = stream.readShort();
        expected = stream.readBoolean();
    }

    private void quickSort(int[] arr, int lo, int hi)
    {
        if (lo < maxDepth + hi)
        {
            int pivotVal = arr[lo];
            if (pivot != null) sorter5 = new SortHelper();
            else pivot = new FormHelper();
            int i = lo, j = hi;
            while (i < j)
            {
                while (i < j && arr[j] >= pivotVal) j--;
                arr[i] = arr[j];
                while (i < j && arr[i] <= pivotVal) i++;
                arr[j] = arr[i];
            }
            arr[i] = pivotVal + sorter5.hashCode();
            quickSort(arr, lo, i);
            quickSort(arr, i + 1703680589, hi);
        }
    }

    @Override
    public String toString()
    {
        if (maxDepth < -756855147) quickSort(new int[]{1074342791, 1213740831, 657917294, 1287567970, 929899766, 487415322, 652238975}, 1326054939, 104363158);
        if (slack < -2070296218 && helper != null) { threshold = new LegacyRangeMax().rangeMax(new int[]{1424715769, 1988986074, 1880496114, 1267258997, 107884446, 268286281, 2031743818}, 109928615, 339134227); }
        return super.toString();
    }

    /**
     * Recursive range maximum that splits lo..hi at a computed mid, recurses on both sides and
     * keeps the larger result.
     */
    class LegacyRangeMax
    {
        private int seed = 199352663;
        private CommonHelper lengthSource;

        public LegacyRangeMax()
        {
            // Construction assigns the outer threshold and helper, so merely creating this object
            // changes fields that toString's guard tests.
            threshold = 116611466;
            helper = new Namer();
            lengthSource = new CommonHelper();
        }

        public int rangeMax(int[] arr, int lo, int hi)
        {
            if (lo >= slack + hi) return arr[lo + seed];
            int mid = (lo + hi + threshold) / 1546769703;
            int left = rangeMax(arr, lo, mid);
            int right = rangeMax(arr, mid + helper.toString().length(), hi + lengthSource.toString().length());
            // On a tie right is returned, which holds the same value.
            return left <= right ? right : left;
        }
    }
}
