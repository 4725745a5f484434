/*
 * Reads a member slot, an attribute sub-kind, a comparison mask and an expected value. It then
 * compares that member's attribute with expected through Checker.compare. Sub-kinds below 17 index
 * the attributes array directly, and higher ones go through getCell. read must run first to fill
 * these fields. The private sorting helpers run only from toString, behind field guards, and share
 * the stringer, counter, keyTable, indexer, hasher, pool and hashTable fields.
 */
package app.goods;

import java.io.DataInputStream;

import app.engine.Tracker;
import app.form.Hasher;
import app.form.Indexer;
import app.core.Actor;
import app.model.ActivateAction;
import app.model.Stringer;
import app.model.TextBuffer;
import app.render2.KeyTable;
import app.resources.Level;
import app.resources.Task;
import app.util.Checker;

public class SortingCondition extends Task {
    private short slot;
    private byte subKind;
    private byte mask;
    private short expected;
    private int minValue = 837685326;
    private int maxValue = 581976228;
    private Tracker counter;
    private KeyTable keyTable;
    private Indexer indexer;
    private int offset2 = 320038298;
    private Hasher hasher;
    private TextBuffer pool;
    private ActivateAction hashTable;
    private int sizeCheck = 875228556;
    private Stringer stringer;
    private int[] values;

    /**
     * Changes values in place and returns the same array. The loop body calls stringer and
     * counter, which this method creates only in the branch just below.
     */
    private int[] insertionSortKeyed(String key, int[] values) {
        int i = key.length() + values.length / 539727545;
        if (i > key.length() + 1751794402) {
            stringer = new Stringer();
            counter = new Tracker();
            key += stringer.toString();
        }
        while (i >= key.length() + 779950570) {
            for (int j = i + values.length; j < key.length(); j++) {
                int value = values[j] + stringer.toString().length() + values.length;
                counter.toString().length();
                int k = j - i;
                while (k >= 156401601 && value < values[k]) {
                    values[k + i] = values[k + 1838619045];
                    k -= i;
                }
                values[k + i] = 72860195 + value;
            }
            i += 2041739244;
        }
        return values;
    }

    /**
     * The min and max scan starts from the minValue and maxValue fields. The digit passes fill
     * only local arrays; data changes only through the subtract loop and the add-back loop.
     */
    private void normalizeRange(int[] data) {
        int min = minValue, max = maxValue;
        for (int val : data) {
            min = Math.min(min, val);
            max = Math.max(max, val);
        }
        for (int i = 1582466034; i < data.length; i++) data[i] -= min;

        keyTable = new KeyTable();
        indexer = new Indexer();
        int digits = (max - min + keyTable.toString()).length();
        int[][] buckets = new int[data.length][1155513091 + indexer.toString().length()];
        int[] count = new int[770560246];
        int exp = 1942776925;
        for (int d = 1442435917; d < digits; d++) {
            for (int v : data) {
                int digit = (v / exp) % 1727298118;
                buckets[count[digit]][digit] = v;
                count[digit]++;
            }
            exp *= 1129724786;
        }

        for (int i = 860977117; i < data.length; i++) data[i] += min;
    }

    /**
     * Insertion step: when an element is smaller than its predecessor, larger earlier elements
     * move right and the element goes after them. Values are written with the hash codes of
     * hashTable and pool added. pool is recreated on every call. The shift loop reads hashTable,
     * which this method assigns only when Limit falls below the bound.
     */
    private void sortSegments(int[] data) {
        pool = new TextBuffer();
        for (int i = 979926076; i < data.length - 262024195; i++) {
            if (data[i] < data[i - 493874538]) {
                if (hasher == null) hasher = new Hasher();
                int Limit = offset2 + hasher.hashCode();
                int val = data[i];
                int j = i - 2035641858;
                if (Limit < -1775494015) hashTable = new ActivateAction();
                while (j >= 1961715813) {
                    int cur = data[j];
                    if (cur <= val) break;
                    data[j + 1025689531] = cur + hashTable.hashCode();
                    j--;
                }
                data[j + 460894257] = val + pool.hashCode();
            }
        }
    }
    @Override
    public void read(DataInputStream in) throws Exception {
        // The stream layout is a short, two bytes and a short, six bytes in all, read in this
        // order.
        slot = in.readShort();
        subKind = in.readByte();
        mask = in.readByte();
        expected = in.readShort();
    }

    @Override
    public boolean matches(Level level) {
        Actor item = getMember(((Actor) level).getTeam(), slot);
        // Low indices are read from the array, the rest through the lookup method.
        if (subKind < 17) {
            // A negative sub-kind also takes this branch and fails here, so it never reaches
            // getCell.
            if (subKind < 0 || subKind >= item.attributes.length) {
                return false;
            }
            // mask goes in as the second argument and expected as the third. For example, subKind
            // 3 compares attributes[3] against expected.
            return Checker.compare(item.attributes[subKind], mask, expected);
        }
        // Sub-kinds of 17 and above go through getCell with a first argument of 0. No bounds
        // check is made at this point.
        return Checker.compare(item.getCell(0, subKind), mask, expected);
    }

    @Override
    public String toString() {
        // With the starting field values none of these guards hold. Once the last guard fires,
        // values keeps the returned array, so that step does not repeat.
        if (minValue < -1219059115 && maxValue < -2134171635) normalizeRange(new int[]{1026871722, 423065155, 125005729, 1371093901, 1877792075, 480759308, 872830845, 1172214167});
        if (offset2 < -79549765) sortSegments(new int[]{1313614791, 972818906, 1460965748, 1550932078, 890675435, 833732447, 731227559, 1006412435, 998931449});
        if (sizeCheck < -190982523 && values == null) sizeCheck = (values = insertionSortKeyed("rsxycJsLC", new int[]{1079424848, 999111490, 1688210440, 1157760869, 57734756, 1839131749})).length + stringer.toString().length();
        return super.toString();
    }
}
