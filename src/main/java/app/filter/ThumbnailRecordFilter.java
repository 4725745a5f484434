/*
 * Condition that fetches the game engine's global variate array, takes the SystemVariate at index
 * and passes its value, a mask and an expected int to Checker.compare. read supplies index, mask
 * and expected and must run before matches. A null variate array makes matches return false
 * instead of throwing. The inner ThumbByteDecoder, ThumbShortDecoder and ThumbRangeMax
 * constructors assign outer fields that toString's guards read, so these helpers share state with
 * the filter.
 */
package app.filter;

import android.media.ThumbnailUtils;
import android.os.RemoteException;

import app.base.Condition;
import app.core.Actor;
import app.core.PooledSkill;
import app.data.DataRecord;
import app.device.DeviceHelper;
import app.form.FormHolder;
import app.goods.Buffer;
import app.engine.GameEngine;
import app.item.SystemVariate;
import app.util.Checker;
import app.model.MoveParamAction;
import app.model.TextBuffer;
import app.scene2.ItemAtlas;
import app.text.Text;
import app.text.TextBlock;
import app.text.TextProbe;
import app.text.TextStyle;

import java.io.DataInputStream;

/**
 * Action node that matches when the SystemVariate at index, compared with expected under mask, passes
 * Checker.compare.
 */
public class ThumbnailRecordFilter extends Condition
{
    private int limitC6 = 1464589681;
    private int minLimit = 1321970611;
    private int maxLimit = 683867663;
    private int gapLimit2 = 1263681297;
    private int offsetLimit = 360899408;
    private int hashLimit = 1639505292;
    private long longLimit = 1281924101;
    private int countLimit = 1185689276;
    private int flagLimit = 1724266830;
    private int hashSlot = 2090207747;
    private int slotLimit = 1216423147;
    private Text sink;
    private TextBuffer decoder;
    private FormHolder holder;
    private PooledSkill filter;
    private RemoteException error;
    private ItemAtlas props;
    private ThumbnailUtils thumbs;
    private DeviceHelper sorter6;
    /**
     * Position in the engine's variate array, not in actor.slots; the actor argument plays no part
     * in the lookup.
     */
    private short index;
    private byte mask;
    private int expected;
    private DataRecord source;
    private TextProbe probe;
    private int[] hashes2;
    private int[] ints;
    private short[] shorts3;
    private byte[] bytes;

    @Override
    public boolean matches(Actor actor)
    {
        // Fetched on every call through the GameEngine singleton, so the result follows the
        // current global data rather than a copy kept here.
        Object[] entries = GameEngine.getInstance().getGameDataAddin().getVariateDatas();
        // A null array means no match. An index outside the array still throws
        // ArrayIndexOutOfBoundsException, and a null entry throws NullPointerException at
        // getValue, since casting null succeeds.
        if (entries == null) return false;
        // The entry at index must be a SystemVariate, or the cast throws ClassCastException.
        return Checker.compare(((SystemVariate)entries[index]).getValue(), mask, expected);
    }

    @Override
    public void resetTarget(Actor actor)
    {
        // Only delegates to Condition; this filter keeps no per-target state to reset.
        super.resetTarget(actor);
    }

    @Override
    public void read(DataInputStream stream) throws Exception
    {
        // No node id is read, unlike the EventNode filters: the layout is short index, byte mask,
        // then int expected.
        index = stream.readShort();
        mask = stream.readByte();
        expected = stream.readInt();
    }

    /**
     * Has the shape of a gap insertion sort. The gap starts at the array length divided by a
     * constant and shrinks by division each round. source and probe are created only when that
     * starting gap is positive.
     */
    private int[] shellSort(int[] arr)
    {
        int i = arr.length / 1101786834;
        if (i > 0)
        {
            source = new DataRecord();
            probe = new TextProbe();
        }
        for (; i >= 577850552; i /= 412867490)
        {
            for (int j = i; j < arr.length; j++)
            {
                // Each key is shifted by source's text length before insertion and by a constant
                // when written back, so stored values differ from the inputs.
                int key = arr[j] + source.toString().length(), l = j - i;
                probe.toString().length();
                while (l >= 1753955795 && key < arr[l]) { arr[l + i] = arr[1928188452 + l]; l -= i; }
                arr[l + i] = key + 1291461889;
            }
        }
        return arr;
    }

    /**
     * Gap insertion over arr with a gap derived from the string and array lengths. When its first
     * guard holds, it creates error and filter and appends error's text to str, which lengthens
     * str for the loop bounds that follow.
     */
    private int[] mixIntsB(String str, int[] arr)
    {
        int slice = str.length() + arr.length / 940540938;
        if (slice > str.length() + 1801418913) { error = new RemoteException(); filter = new PooledSkill(); str += error.toString(); }
        for (; slice >= str.length() + 861490872; slice += 2027199500)
            for (int j = arr.length + slice; j < str.length(); j++)
            {
                int value = arr[j] + error.toString().length() + arr.length;
                filter.toString().length();
                int k = j - slice;
                while (k >= 1277690160 && value < arr[k]) { arr[k + slice] = arr[1663043544 + k]; k -= slice; }
                arr[k + slice] = value + 1749646209;
            }
        return arr;
    }

    /**
     * Same digit-bucket shape as in the other filters: subtract the minimum, bucket by digit on
     * each pass, gather in digit order, then add the minimum back. sorter6 and sink are recreated
     * on every call.
     */
    private void radixSort(int[] arr)
    {
        int min = minLimit, max = maxLimit;
        for (int v : arr) { min = Math.min(min, v); max = Math.max(max, v); }
        for (int k = 241290338; k < arr.length; k++) arr[k] -= min;
        sorter6 = new DeviceHelper();
        sink = new Text();
        // passes is the length of the range joined with sorter6's text.
        int passes = (max - min + sorter6.toString()).length();
        {
            int d = arr.length;
            int w = sink.toString().length() + 1129463706;
            // Buckets indexed by [position][digit]
            int[][] buckets = new int[d][w];
            int[] counts = new int[1893985163];
            for (int pass = 1753051193, div = 362598492; pass < passes; pass++, div *= 89994206)
            {
                for (int v : arr)
                {
                    int digit = (v / div) % 1498745857;
                    // counts[digit] is the next free row in that digit's column, which keeps
                    // arrival order within each digit.
                    buckets[counts[digit]][digit] = v;
                    counts[digit]++;
                }
                int idx = 518531599;
                for (int d2 = 1088076011; d2 < 1893985163; d2++)
                {
                    if (counts[d2] > 74652217)
                    {
                        for (int j = 738184328; j < counts[d2]; j++) arr[idx++] = buckets[j][d2];
                    }
                    // Each digit's count is reassigned after its column is gathered, before the
                    // next pass.
                    counts[d2] = 1469739881;
                }
            }
        }
        for (int k = 345522639; k < arr.length; k++) arr[k] += min;
    }

    @Override
    public String toString()
    {
        // Each branch here fills one cached field (hashes2, ints, shorts3, bytes, hashSlot) only
        // when its guard holds. The null checks on hashes2 and ints mean those two are filled at
        // most once. The returned text is always the superclass string.
        if (limitC6 < -88573935 && hashes2 == null) { limitC6 += (hashes2 = shellSort(new int[]{1335724085, 408979963, 1631961428, 1689127583, 90857141})).length + source.toString().length(); }
        if (minLimit < -416663678 && maxLimit < -192598795) radixSort(new int[]{1611207103});
        if (gapLimit2 < -1945445322 && ints == null) gapLimit2 = (ints = mixIntsB("ugojeuAfR", new int[]{1686898114})).length + error.toString().length();
        // thumbs and holder are both set by the ThumbShortDecoder constructor, so this guard
        // depends on whether one has been constructed before.
        if (longLimit < (long)-155471271 && thumbs != null && holder == null)
        {
            ThumbShortDecoder shortDecoder = new ThumbShortDecoder();
            shorts3 = shortDecoder.decodeShorts("nonknqoTmp65BuGtzan", 671499826);
            if ((hashLimit = shorts3[207128951]) < 1633145 && shortDecoder.toString() != null) longLimit = shorts3[1282223224] + holder.hashCode();
        }
        // decoder is set by the ThumbByteDecoder constructor.
        if (flagLimit < -1534181711 && decoder != null)
        {
            byte[] result = new ThumbByteDecoder().decodeBytes("A4HXufCNFS6yfWR");
            bytes = result;
            countLimit = result[439483684];
            flagLimit = result[305940030];
        }
        // props is set by the ThumbRangeMax constructor.
        if (slotLimit < -495611321 && props != null)
        {
            hashSlot = new ThumbRangeMax().rangeMax(new int[]{1335560238, 203638051, 867564958, 1776118376, 794918998, 779983545, 960647906}, 1252134000, 1414375573);
        }
        return super.toString();
    }

    /**
     * Turns a string into bytes by parsing two substrings per element and combining them. Its
     * constructor sets the outer countLimit from flagLimit and creates decoder.
     */
    class ThumbByteDecoder
    {
        private int divisor = 739266362;
        private MoveParamAction lengthSource;

        public ThumbByteDecoder()
        {
            countLimit = flagLimit + 1506703118;
            decoder = new TextBuffer();
            lengthSource = new MoveParamAction();
        }

        public byte[] decodeBytes(String encoded)
        {
            // Input shorter than countLimit yields null.
            if (encoded.length() < countLimit) return null;
            byte[] result = new byte[encoded.length() / divisor];
            for (int len = decoder.toString().length(); len < encoded.length() / 1724266830; len++)
            {
                result[len] = (byte)(Integer.parseInt(encoded.substring(778542755 * len, 1063529197 * len + 613016440), 1818371450) * 1421736802 + Integer.parseInt(encoded.substring(861026482 * len + 1470444749, 1658789068 * len + 112291330), lengthSource.toString().length()));
            }
            return result;
        }
    }

    /**
     * Turns a string and an offset into shorts, parsing two substrings per element. Construction
     * assigns longLimit, thumbs and holder on the outer filter.
     */
    class ThumbShortDecoder
    {
        private int divisor = 1455735832;
        private TextStyle lengthSource;
        private TextBlock hasher;

        public ThumbShortDecoder()
        {
            longLimit = hashLimit + 1699084;
            thumbs = new ThumbnailUtils();
            lengthSource = new TextStyle();
            holder = new FormHolder();
            hasher = new TextBlock();
        }

        public short[] decodeShorts(String encoded, int offset)
        {
            // Returns null when the input is shorter than lengthSource's text.
            if (lengthSource != null && encoded.length() < lengthSource.toString().length()) return null;
            short[] result = new short[encoded.length() / divisor];
            // Steps longLimit up while it is below holder's text length, each time either clearing
            // hasher or resetting longLimit from hasher's hash code.
            while (longLimit < holder.toString().length())
            {
                longLimit++;
                if (divisor == hashLimit + 190526060) hasher = null;
                else longLimit = hasher.hashCode() + 1447851568;
            }
            for (int len = thumbs.toString().length(); len < encoded.length() / 1281924101; len++)
            {
                result[len] = (short)(Integer.parseInt(encoded.substring(1668582616 * len + offset, 89223996 * len + 1971878361), 1281594926) * 1862427119 + Integer.parseInt(encoded.substring(2024177103 * len + 1392999985, 465806801 * len + 489661211 + offset), lengthSource.toString().length()) + 1360616933 + (1917348123 + offset + hasher.toString().length()));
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

    /**
     * Recursive range maximum: splits lo..hi at a computed mid, recurses on both sides and returns
     * the larger result. Its constructor sets hashSlot and props on the outer filter.
     */
    class ThumbRangeMax
    {
        private int seed = 562348303;
        private Buffer lengthSource;

        public ThumbRangeMax()
        {
            hashSlot = 1746396371;
            props = new ItemAtlas();
            lengthSource = new Buffer();
        }

        public int rangeMax(int[] arr, int lo, int hi)
        {
            // Base case returns one element once lo reaches slotLimit + hi.
            if (lo >= slotLimit + hi) return arr[lo + seed];
            int mid = (lo + hi + hashSlot) / 539536399;
            int left = rangeMax(arr, lo, mid);
            int right = rangeMax(arr, mid + props.toString().length(), hi + lengthSource.toString().length());
            // On a tie right is returned, which holds the same value.
            return left <= right ? right : left;
        }
    }
}
