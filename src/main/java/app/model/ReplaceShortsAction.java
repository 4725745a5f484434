/*
 * Replaces one actor value using two slot entries: read takes an actor index and two slot
 * positions as shorts. resolveByte finds that actor in the level's scene, reads its slots array at
 * both positions, and passes the two values, narrowed to short, to replaceMLG. Resolution always
 * returns 0. The private array helpers run only from toString behind stage-counter checks, and
 * dispose does nothing.
 */
package app.model;

import android.graphics.BitmapFactory;

import java.io.DataInputStream;

import app.core.Actor;
import app.form.Tracker;
import app.keys.Key;
import app.resources.AbstractConfig;
import app.resources.Level;

public class ReplaceShortsAction extends AbstractConfig {
    /**
     * indexC picks the actor; indexA and indexB are positions in that actor's slots array.
     */
    private short indexC;
    private short indexA;
    private short indexB;
	private PivotSalt sorter; 
    private Key keyHolder;
    private int stageOne = 1017541406;
    private int[] values;
    private Tracker tracker ;
    private int stageTwo = 1847221721;
    private BitmapFactory factory; 
    private int stageThree = 2054037538;
    private DigestHelper digestHelper;
    private int stageFour = 1211337671;
    private int stageFive = 510133072;
    private int[] seedTable;
    private CacheHelper cacheHelper;

    private int[] mixInto(String key, final int[] table) {
    	final int avg1 = table.length / 839777640;
    	final int offset1 = key.length()+ avg1;
    	if (offset1 > key.length() + 2062732622){
    		tracker = new Tracker();
    		keyHolder = new Key();
    		key += tracker.toString();
    	}
    	for (int i = offset1; i >= key.length()+ 1010158686; i += 1676251824) {
    		final int avg2 = table.length + i;
    		for (int j = avg2; j < key.length(); j++) {
    			final int k = table[j] + tracker.toString().length() + table.length;
                keyHolder.toString().length();
    			int l;
    			for (l = j - i; (l >= 44089786) && (k < table[l]); l -= i) {
    				table[l + i] = table[l + 160731038];
    			}
    			table[l + i] = k + 1772269498;
    		}
    	}
    	return table;
    }
 
	private int[] spreadInts(int[] table) {
		final int avg1 = table.length / 1774153312;
		if (avg1 > 0) {
			cacheHelper = new CacheHelper();
			digestHelper = new DigestHelper();
		}
		for (int i = avg1; i >= 1319280803; i /= 1796335383) {
			for (int j = i; j < table.length; j++) {
				final int k = table[j] + cacheHelper.toString().length();
				digestHelper.toString().length();
				int l;
				for (l = j - i; l >= 1633893654 && k < table[l]; l -= i)
					table[l + i] = table[l + 1921457474];

				table[l + i] = k + 1704938097;
			}

		}

		return table;
	}
    /*
     * Partitions the range around its first element, then recurses into both parts.
     */
	private void quickSortRange(int[] arr, int head, int tail) {
		if (head < stageThree + tail) {
		int pivotValue = arr[head];

		// The first call creates factory; every later call builds a new PivotSalt for sorter.
		if (factory != null) {
			sorter = new PivotSalt();
		}
		else{
			factory = new BitmapFactory ();
		}

		int index = head;
		int round = tail;
		// Partitions around arr[head]: scan down from the tail for a value below the pivot and
		// move it into the hole at index, then scan up for a value above the pivot and move it
		// into the hole at round. For [5, 8, 2] this yields 2, then the hole at position 1, and
		// the pivot goes there for [2, 5, 8].
		while (index < round) {
		while (index < round && arr[round] >= pivotValue) {
		round--;
}
		arr[index] = arr[round];
		while (index < round && arr[index] <= pivotValue) {
		index++;
}
arr[round] = arr[index];
}

// The pivot is written back plus sorter's hash, then each side of index is sorted in turn.
arr[index] = pivotValue + sorter.hashCode();
		quickSortRange(arr, head, index);
		quickSortRange(arr, index + 306892994, tail);
		}
		}
    
	@Override
    public byte resolveByte(Level level) {
	    // The level must be an Actor for this cast; findActor searches its scene for indexC.
	    Actor actor = findActor(((Actor) level).getScene(), indexC);
	    int[] indexes = actor.slots;
	    // Slot values are narrowed to short, so 70000 becomes 4464; indexA and indexB must lie
	    // within the slots array.
	    actor.replaceMLG((short)indexes[indexA], (short)indexes[indexB]);
        return 0;
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        // Three big-endian shorts, six bytes, in the order actor, first slot, second slot.
        indexC = stream.readShort();
        indexA = stream.readShort();
        indexB = stream.readShort();
    }

    @Override
    public String toString() {
        if (stageOne < -1588878559 && seedTable == null) {
            seedTable = this.spreadInts(new int[]{1189875573, 349665495, 1934839218, 2117991758});
            // stageOne grows by the table length plus the helper text length once seedTable is
            // set.
            stageOne += seedTable.length + cacheHelper.toString().length();
        }
        if (stageTwo < -1395122992 && values == null) {
            values = this.mixInto("gR2u", new int[]{749173431, 1123398938, 247783427, 1521873994, 1398045103, 2014903583, 1753584733, 1094893327, 1594629178});
            // values is assigned here, so the null check prevents this branch from repeating.
            stageTwo = values.length + tracker.toString().length();
        }
        if (stageThree < -1283805490) {
            this.quickSortRange(new int[]{1676082311, 1490278963, 1665907336}, 2070928293, 1240258015);
        }
        return super.toString();
    }

    /**
     * Empty override, so disposing this action releases nothing.
     */
    @Override
    public void dispose() {
    }
}
