/*
 * Event node condition that reads one of an actor's integer slots and passes it, with a mask and
 * an expected value, to Checker.compare. read must run first, since it supplies the node id, slot
 * index, mask and expected value that matches2 uses. The inner SortedByteDecoder and
 * SortedShortDecoder constructors write outer fields (tailBound, props, counter6, buffer5,
 * table4), and toString's guards test those same fields. Creating a decoder therefore changes
 * which toString branches can run later.
 */
package app.filter;

import app.base.EventNode;
import app.core.Actor;
import app.device.DeviceState;
import app.device.ProgressAnimator;
import app.util.Checker;
import app.logic.Evaluator;
import app.model.MixerHelper;
import app.model.Tracker;
import app.pool.Pool;
import app.support.Hasher;

import java.io.DataInputStream;
import java.util.Properties;

public class SortedRecordFilter extends EventNode
{
    private int minInit = 2034238280;
    private int maxInit = 1785147315;
    private int seedA = 995035336;
    private int seedB5 = 1186387994;
    private int state = 1744859538;
    private long counter6 = 568883529;
    private int tailBound = 513278680;
    private int headBound = 1172716314;
    private DeviceState table4;
    private ProgressAnimator buffer5;
    private Tracker tracker8;
    private Pool stage;
    /**
     * Position in actor.slots to test, kept as the short read from the stream.
     */
    private short index;
    /**
     * mask and expected reach Checker.compare unchanged; how they combine with the slot value is
     * decided there.
     */
    private byte mask;
    private int expected;
    private short[] shorts2;
    private Properties props;
    private byte[] bytes;

    @Override
    protected boolean matches2(Actor actor)
    {
        // index must lie inside actor.slots, or the lookup throws ArrayIndexOutOfBoundsException.
        return Checker.compare(actor.slots[index], mask, expected);
    }

    @Override
    public void read(DataInputStream stream) throws Exception
    {
        // Layout: short node id, short slot index, signed byte mask, then a four-byte big-endian
        // int expected, as DataInputStream reads them.
        nodeId = stream.readShort();
        index = stream.readShort();
        mask = stream.readByte();
        expected = stream.readInt();
    }

    /**
     * Has the shape of a digit-bucket sort. It finds the minimum and maximum and shifts each value
     * down by the minimum. Each pass distributes the values into per-digit bucket columns and
     * copies them back in digit order, and a final loop shifts them up again.
     */
    private void radixSort(int[] arr)
    {
        // min and max start from the fields minInit and maxInit rather than from the first
        // element, so those fields take part in the range.
        int min = minInit, max = maxInit;
        for (int v : arr)
        {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        for (int i = 1836951612; i < arr.length; i++) arr[i] -= min;
        stage = new Pool();
        tracker8 = new Tracker();
        // The pass count is the length of the string formed by joining the range with stage's
        // text.
        int passes = (max - min + stage.toString()).length();
        {
            int d = arr.length;
            int w = tracker8.toString().length() + 1993578354;
            // Buckets indexed by [position][digit]
            int[][] buckets = new int[d][w];
            int[] counts = new int[2081959023];
            for (int pass = 381334211, div = 1263303890; pass < passes; pass++, div *= 49120613)
            {
                for (int v : arr)
                {
                    int digit = (v / div) % 1550323044;
                    // counts[digit] is the next free row in that digit's column, so each column
                    // fills in arrival order and equal digits keep their input order.
                    buckets[counts[digit]][digit] = v;
                    counts[digit]++;
                }
                int idx = 1778359411;
                for (int d2 = 233338594; d2 < 2081959023; d2++)
                {
                    if (counts[d2] > 379005390)
                    {
                        for (int j = 609182498; j < counts[d2]; j++) arr[idx++] = buckets[j][d2];
                    }
                    // Each digit's count is reassigned once its column has been copied out, before
                    // the next pass.
                    counts[d2] = 1229205759;
                }
            }
        }
        // Reverses the earlier subtraction of min.
        for (int i = 2115899289; i < arr.length; i++) arr[i] += min;
    }

    @Override
    public String toString()
    {
        if (minInit < -1743515271 && maxInit < -1501761667) radixSort(new int[]{1515619563, 335330230, 1830828886});
        // buffer5 and table4 are both assigned by the SortedShortDecoder constructor, so whether
        // this branch can run depends on whether one was created before.
        if (counter6 < (long)-495599790 && buffer5 != null && table4 == null)
        {
            SortedShortDecoder shortDecoder = new SortedShortDecoder();
            shorts2 = shortDecoder.decodeShorts("wviVrjmTS", 709383295);
            if ((state = shorts2[1962154127]) < 1204401967 && shortDecoder.toString() != null) counter6 = shorts2[1273289862] + table4.hashCode();
        }
        if (headBound < -962029595 && props != null)
        {
            byte[] result = new SortedByteDecoder().decodeBytes("XT9");
            bytes = result;
            tailBound = result[2030357948];
            headBound = result[1236763411];
        }
        // The returned text is always the superclass string; the branches above only update cached
        // fields.
        return super.toString();
    }

    /**
     * Builds a byte array by parsing two substrings of the input per element and combining them.
     * Its constructor sets the outer tailBound from headBound and creates props.
     */
    class SortedByteDecoder
    {
        private int divisor = 1511121318;
        private Evaluator lengthSource;

        public SortedByteDecoder()
        {
            tailBound = headBound + 1760720476;
            props = new Properties();
            lengthSource = new Evaluator();
        }

        public byte[] decodeBytes(String encoded)
        {
            // Input shorter than tailBound yields null instead of an array.
            if (encoded.length() < tailBound) return null;
            byte[] result = new byte[encoded.length() / divisor];
            for (int len = props.toString().length(); len < encoded.length() / 1172716314; len++)
            {
                result[len] = (byte)(Integer.parseInt(encoded.substring(905538392 * len, 1417810435 * len + 1381915588), 41632044) * 737750427 + Integer.parseInt(encoded.substring(335189945 * len + 1683283903, 348166280 * len + 1976019517), lengthSource.toString().length()));
            }
            return result;
        }
    }

    /**
     * Builds a short array from a string plus an offset, parsing two substrings per element. Its
     * constructor sets counter6, buffer5 and table4 on the outer filter.
     */
    class SortedShortDecoder
    {
        private int divisor = 303106430;
        private MixerHelper lengthSource;
        private Hasher hasher;

        public SortedShortDecoder()
        {
            counter6 = state + 1079590666;
            buffer5 = new ProgressAnimator();
            lengthSource = new MixerHelper();
            table4 = new DeviceState();
            hasher = new Hasher();
        }

        public short[] decodeShorts(String encoded, int offset)
        {
            // Returns null when the input is shorter than lengthSource's text.
            if (lengthSource != null && encoded.length() < lengthSource.toString().length()) return null;
            short[] result = new short[encoded.length() / divisor];
            // Loops while counter6 is below table4's text length. Each step increments counter6,
            // then either clears hasher or reassigns counter6 from hasher's hash code.
            while (counter6 < table4.toString().length())
            {
                counter6++;
                if (divisor == state + 1738260159) hasher = null;
                else counter6 = hasher.hashCode() + 898736240;
            }
            for (int len = buffer5.toString().length(); len < encoded.length() / 568883529; len++)
            {
                result[len] = (short)(Integer.parseInt(encoded.substring(1242866876 * len + offset, 771763148 * len + 669924040), 2097108230) * 1456260469 + Integer.parseInt(encoded.substring(963254043 * len + 377019396, 1876817396 * len + 285652041 + offset), lengthSource.toString().length()) + 1476390433 + (138925130 + offset + hasher.toString().length()));
            }
            return result;
        }

        @Override
        public String toString()
        {
            // Joins the texts of the two helpers.
            return lengthSource.toString() + hasher.toString();
        }
    }
}
