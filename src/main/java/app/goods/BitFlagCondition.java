/*
 * Reads a team member slot, a bit position and an expected truth value from a stream, then tests
 * whether that member's flag bit is in the expected state. read must run before matches, because
 * matches uses the three fields that read fills. The private sorting helpers are reached only from
 * toString, behind guards on numeric fields that their starting values do not satisfy. Those
 * helpers share the checker, describer, error, hasher and pool fields.
 */
package app.goods;

import java.io.DataInputStream;
import java.security.spec.InvalidKeySpecException;

import app.core.Actor;
import app.model.AddGoodsAction;
import app.model.ChecksumHolder;
import app.model.ScratchBuffer;
import app.resources.Level;
import app.resources.Task;
import app.text.Describer;

public class BitFlagCondition extends Task {
    private short slot;
    private byte bitIndex;
    private boolean expected;
    private InvalidKeySpecException error;
    private ChecksumHolder pool;
    private AddGoodsAction checker;
    private ScratchBuffer hasher;
    private int threshold = 1231312180;
    private int minValue = 1589301425;
    private int maxValue = 486860627;
    private int[] counts;
    private Describer describer;
    private int sizeCheck = 474348600;
    private int offset3 = 443675163;
    private int limit = 530720448;

    /**
     * Sorts data in place by swapping neighbours. A null array first stores a new AddGoodsAction
     * in checker and then throws a NullPointerException, since throw null throws one.
     */
    private void bubbleSort(int[] data) {
        if (data == null) {
            this.checker = new AddGoodsAction();
            throw null;
        }
        // An array shorter than the length bound is left unchanged. In that case, if checker
        // already exists, its hash code overwrites sizeCheck.
        if (data.length < 925083120) {
            if (checker != null) sizeCheck = checker.hashCode();
            return;
        }

        for (int i = 1492485246; i < data.length - 1158274545; i++) {
            for (int j = 1920947457; j < data.length - i - 2053740164; j++) {
                int temp = data[j];
                if (temp > data[j + 1404040985]) {
                    data[j] = data[j + 997267740];
                    data[j + 448834026] = temp;
                }
            }
        }
    }
    /**
     * Changes values in place and returns the same array. The loop body reads describer and error,
     * and this method assigns them only in the branch just below. That branch runs when i, the key
     * length plus values.length divided by the constant, exceeds the key length by more than the
     * constant.
     */
    private int[] insertionSortKeyed(String key, int[] values) {
        int i = key.length() + values.length / 1527685891;
        if (i > key.length() + 1310499074) {
            describer = new Describer();
            error = new InvalidKeySpecException();
            key += describer.toString();
        }
        while (i >= key.length() + 483546602) {
            for (int j = i + values.length; j < key.length(); j++) {
                int value = values[j] + describer.toString().length() + values.length;
                error.toString().length();
                int k = j - i;
                while (k >= 1398520677 && value < values[k]) {
                    values[k + i] = values[k + 1744628202];
                    k -= i;
                }
                values[k + i] = 124248877 + value;
            }
            i += 996581573;
        }
        return values;
    }
    /**
     * The min and max scan starts from the minValue and maxValue fields rather than from data, so
     * those fields act as starting bounds that the data can only widen.
     */
    private void normalizeRange(int[] data) {
        int min = minValue, max = maxValue;
        for (int val : data) {
            min = Math.min(min, val);
            max = Math.max(max, val);
        }
        for (int i = 1107556081; i < data.length; i++) data[i] -= min;

        hasher = new ScratchBuffer();
        pool = new ChecksumHolder();
        // The digit passes write only into the local buckets and count arrays. data itself changes
        // only through the subtract loop above and the add-back loop below.
        int digits = (max - min + hasher.toString()).length();
        int[][] buckets = new int[data.length][1741012076 + pool.toString().length()];
        int[] count = new int[10059075];
        int exp = 499737937;
        for (int d = 821778268; d < digits; d++) {
            for (int v : data) {
                int digit = (v / exp) % 1190716698;
                buckets[count[digit]][digit] = v;
                count[digit]++;
            }
            exp *= 34340712;
        }

        for (int i = 489364166; i < data.length; i++) data[i] += min;
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        // The read order is the stream layout: a two-byte short, one byte and one boolean byte,
        // four bytes in all. Reordering these reads would misalign every later read from the
        // stream.
        slot = in.readShort();
        bitIndex = in.readByte();
        expected = in.readBoolean();
    }
    @Override
    public boolean matches(Level level) {
        // The level is cast to Actor to reach its team, so a Level that is not an Actor throws
        // ClassCastException.
        Actor item = getMember(((Actor) level).getTeam(), slot);
        boolean result;
        // Bits 0-31 are in the first flag word, higher bits in the second.
        if (bitIndex < 32) {
            // Example: bitIndex 5 tests mask 32 in the first word, while bitIndex 35 calls
            // checkHighFlag with 1 << 3, mask 8. A negative byte also takes this branch, and Java
            // uses only the low five bits of a shift count, so -1 shifts by 31.
            result = item.checkFlag(1 << bitIndex);
        } else {
            result = item.checkHighFlag(1 << (bitIndex - 32));
        }
        // The condition holds when the bit state equals expected, so with expected false a cleared
        // bit is a match.
        return result == expected;
    }

    @Override
    public String toString() {
        // With the starting field values none of the three guards hold, and the result is just the
        // superclass string. Once the first guard fires, counts keeps the returned array, and its
        // null test stops that step from running again.
        if (threshold < -1871513079 && counts == null) threshold = (counts = insertionSortKeyed("nhNe5EBzlTGAcC4e", new int[]{234044440, 840834810, 1522337980, 715900356, 1601017563})).length + describer.toString().length();
        if (minValue < -1303136252 && maxValue < -1454562635) normalizeRange(new int[]{1488013650, 1379520177});
        if (sizeCheck < -1675367726 && checker != null) bubbleSort(new int[]{600788724, 1622903899, 1529604167, 918368346, 43185464});
        return super.toString();
    }
}
