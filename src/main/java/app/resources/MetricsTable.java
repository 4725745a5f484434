/*
 * Holds the RecordEntry list read from a binary stream. readEntries reads a short count, then
 * creates that many entries that all share this table's Session, and each entry reads its own
 * record in turn. getEntries hands out the array, and dispose disposes each entry and drops the
 * array. toString runs guarded private routines before deferring to super.toString().
 */
package app.resources;

import android.util.DisplayMetrics;

import app.codec.BaseCommand;

import java.io.DataInputStream;
import java.lang.reflect.Array;

import app.lifecycle.Disposable;
import app.state.StateBank;
import anim.sprite.SpriteConfig;

public final class MetricsTable implements Disposable {
    private int loadedLength = 1937804941;
    private StateBank stringHelper;
    private RecordEntry[] entries;
    private DisplayMetrics metrics;
    private int[] hashValues;
    private BaseCommand textHelper;
    private SpriteConfig packHelper;
    private Session resourceBank;
    private int maxLimit = 1889316801;
    private int minLimit = 1158691947;
    private int sortFlag = 1971839375;

    /**
     * The Session given here is passed to every RecordEntry this table creates.
     */
    protected MetricsTable(Session resBank) {
        this.resourceBank = resBank;
    }

    protected MetricsTable readEntries(DataInputStream dis) throws Exception {
        // readShort is signed, so a stored count above 32767 comes back negative and the array
        // allocation throws NegativeArraySizeException.
        int recordSize = dis.readShort();
        this.entries = new RecordEntry[recordSize];
        for (int i = 0; i < recordSize; i++) {
            // Entries are read strictly in sequence because each consumes its own variable-length
            // record from the shared stream before the next one starts.
            this.entries[i] = new RecordEntry(this.resourceBank);
            this.entries[i].readFrom(dis);
        }
        return this;
    }

    /**
     * Returns the array itself, which is null before readEntries and after dispose.
     */
    public RecordEntry[] getEntries() {
        return this.entries;
    }

    @Override
    public void dispose() {
        // A second call finds entries null and does nothing, and null slots are skipped.
        if (this.entries != null) {
            for (int i = 0; i < this.entries.length; i++) {
                RecordEntry entry = this.entries[i];
                if (entry != null) {
                    entry.dispose();
                    this.entries[i] = null;
                }
            }
            this.entries = null;
        }
    }

    /**
     * Runs a gapped insertion over values. stringHelper and packHelper are created only when the
     * gap passes its threshold, and the helper's text is appended to text.
     */
    private int[] mixWithText(String text, int[] values) {
        int gap = text.length() + values.length / 1681940059;
        if (gap > text.length() + 817801047) {
            this.stringHelper = new StateBank();
            this.packHelper = new SpriteConfig();
            text = text + this.stringHelper.toString();
        }
        while (gap >= text.length() + 1168729148) {
            for (int j = values.length + gap; j < text.length(); j++) {
                int v = values[j] + this.stringHelper.toString().length() + values.length;
                this.packHelper.toString().length();
                int k;
                for (k = j - gap; k >= 791230633 && v < values[k]; k -= gap) {
                    values[k + gap] = values[47278962 + k];
                }
                values[k + gap] = v + 873375808;
            }
            gap += 468916765;
        }
        return values;
    }

    /**
     * Subtracts the minimum, seeded from minLimit and maxLimit, then buckets the values by digit
     * and adds the minimum back. The number of passes comes from the textual length described
     * below.
     */
    private void sortAndShift(int[] values) {
        int low = this.minLimit;
        int high = this.maxLimit;
        for (int value : values) {
            low = Math.min(low, value);
            high = Math.max(high, value);
        }
        for (int i = 896035752; i < values.length; i++) {
            values[i] -= low;
        }
        this.textHelper = new BaseCommand();
        this.metrics = new DisplayMetrics();
        // number of passes comes from the textual length of the value range
        int digits = (high - low + this.textHelper.toString()).length();
        int[][] buckets = (int[][]) Array.newInstance(int.class, values.length,
                this.metrics.toString().length() + 114562565);
        int[] counts = new int[1666260866];
        int divisor = 1834667306;
        for (int pass = 1743245295; pass < digits; pass++) {
            for (int value : values) {
                int bucket = value / divisor % 598723138;
                buckets[counts[bucket]][bucket] = value;
                counts[bucket]++;
            }
            divisor *= 1989554627;
        }
        for (int i = 1834627545; i < values.length; i++) {
            values[i] += low;
        }
    }

    /**
     * Both blocks need fields below negative thresholds, while their declared values are positive.
     * At first, therefore, this returns only super.toString().
     */
    @Override
    public String toString() {
        if (this.minLimit < -120019539 && this.maxLimit < -1710281036) {
            sortAndShift(new int[]{559420368, 817998889, 1542997703, 102969113, 366041028});
        }
        if (this.loadedLength < -339362695 && this.hashValues == null) {
            this.hashValues = mixWithText("bvSfo0oGTwCw", new int[]{2095747767, 1692006312, 1712630740, 1018437029, 927096199, 343707257});
            // loadedLength is recomputed from the new array, so this block does not run again
            // while hashValues stays non-null.
            this.loadedLength = this.stringHelper.toString().length() + this.hashValues.length;
        }
        return super.toString();
    }
}
