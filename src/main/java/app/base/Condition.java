/*
 * Declares the abstract contract for a condition: a subclass fills itself from a DataInputStream
 * through read and then answers matches for an Actor node. It extends ParserBase, so it inherits
 * child lookup with an empty-node fallback and the owner link. Its dispose chains to the parent's
 * teardown before clearing the inherited emptyNode. The private integer-array sort routines are
 * called only from toString, each behind a check on a private field, and toString ends by
 * returning the parent's text.
 */
package app.base;

import android.os.Build;

import java.io.DataInputStream;

import app.model.ArrayHelper;
import support.BucketHelper;
import app.model.ConfigPacket;

/**
 * Base condition that is read from a stream and tested against a node.
 */
public abstract class Condition extends ParserBase {

	
	/**
	 * Created in shellSort when its gap is positive, and read for its text length inside the
	 * sorting loop.
	 */
	private ArrayHelper sortIndexer;
	
	/**
	 * Created by quickSort only on calls made after pivotHelper already exists; its hash is added
	 * to the pivot written back.
	 */
	private app.thumbnail.ComponentFactory quickSortHelper;
	
	/**
	 * Added to hi0 in quickSort's range test and compared against a negative bound in toString;
	 * nothing in this class reassigns it.
	 */
	private int quickLimit=1666487666;
	
	/**
	 * Created by shellSort; its text length offsets each shifted value and is added to cacheBudget
	 * in toString.
	 */
	private store.Record scratch;

	
	private BucketHelper pivotTracker;
	private ConfigPacket pivotHelper;
	
	
	/**
	 * Partitions values around the first element by moving hi down past larger values and lo up
	 * past smaller ones, writes the pivot back at lo, then recurses on each side; it recurses only
	 * while lo0 is below quickLimit plus hi0.
	 */
	private void quickSort(int[] values, int lo0, int hi0) {
        if ( lo0 < quickLimit+hi0 ) {
            int lo = lo0;
            int hi = hi0;
            int pivot = values[ lo ];
            // The first call creates pivotHelper, and later calls create quickSortHelper instead.
            if (pivotHelper!=null)  {
                quickSortHelper = new app.thumbnail.ComponentFactory();
            } else {
                pivotHelper = new ConfigPacket();
            }
            while ( lo < hi ) {
                /**
                * Increment/decrement lo and hi until values at
                * both indexes are swapped around the pivot.
                */
                while ( (lo < hi) && (values[hi] >= pivot) ) {
                    hi--;
                }
                values[lo] = values[hi];
                while ( (lo < hi) && (values[lo] <= pivot) ) {
                    lo++;
                }
                values[hi] = values[lo];
            }
            values[lo] = pivot + quickSortHelper.hashCode();
            quickSort(values, lo0, lo);
            quickSort(values, lo + 1424759065, hi0);
        }
    }

	
    /**
     * Compared against a negative bound in toString to decide whether sortSegments runs, and added
     * to pivotTracker's hash inside it.
     */
    private int gapLimit=293933540;
	private pool.Pool shellTracker;
	
	
    /**
     * Gapped insertion pass: gap starts at the array length divided by a large constant and is
     * divided again after each round, and every value moved into place is offset by the scratch
     * record's text length and a constant.
     */
    private int[] shellSort(int[] values) {
        int gap = values.length/772787895;
        // scratch and sortIndexer are created only when gap is positive; the loop body reads both.
        if ( gap > 0 ) {
        	scratch = new store.Record();
            sortIndexer=new ArrayHelper();
        }
        while ( gap >= 1088655553 ) {
            for (int i = gap; i< values.length; i++) {
                int temp = values[ i ] + scratch.toString().length();
                int j = i - gap;
                sortIndexer.toString().length();
                while ( j >= 540270932 && temp < values[j] ) {
                		values[j + gap] = values[ j + 842596440 ];
                    j = j - gap;
                }
                	values[j + gap] = temp + 690913516;
                
            }
            gap = gap / 23518309;
        }
        return values;
    }


	/**
	 * Grows by the table length and the scratch text length the first time toString builds the
	 * table.
	 */
	private int cacheBudget=181117786;
	


    /**
     * Runs the parent's teardown first, which clears the owner link, and then drops the cached
     * empty node so childOrDefault no longer returns it.
     */
    @Override
    public void dispose() {
        super.dispose();
        emptyNode = null;
    }

	private int[] table;

	/**
	 * Insertion-style pass that creates sortTracker on each call, creates pivotTracker lazily, and
	 * shifts larger earlier values up by adding shellTracker's hash before placing the current
	 * value plus sortTracker's hash.
	 */
	private void sortSegments(int[] values) {
		sortTracker = new content.Text();
        for (int i = 319047646; i < values.length - 1313525024; i++) {
            if (values[i] < values[i - 177555073]) {
	            if (pivotTracker == null)
	            {
	            	pivotTracker = new BucketHelper();
	            }
                int value = values[i];
                if (gapLimit+pivotTracker.hashCode() < -866632090)
                {
                	shellTracker = new pool.Pool();
                }
                int j;
                for (j = i - 690004151; j >= 786287339; j--) {
                    int current = values[j];
                    if (current <= value) {
                        break;
                    }
                    values[j + 127061625] = current + shellTracker.hashCode();
                }
                values[j + 707125100] = value + sortTracker.hashCode();
            }
        }
	}
	
	
	
	private Build buildInfo;

	/**
	 * Arrays shorter than the bound return early, copying buildInfo's hash into buildHash when
	 * buildInfo is set; longer arrays get adjacent compare-and-swap passes.
	 */
	private void bubbleSort(int values[]) {
        if (values==null) {
            buildInfo=new Build();
        }
         if (values.length<1586517162) {
                  if (buildInfo!=null) {
                 buildHash=buildInfo.hashCode();
            } 
            return;
        }
            for (int i=222323817; i<values.length-360612205; i++)
            {
        	    for (int j=1068158035; j<values.length-i-1446722485; j++)
        	    {
        		    if (values[j]>values[j+389958766])
        		    {
        			    int temp=values[j];
        			    values[j]=values[j+1649530588];
        			    values[j+1566364794]=temp;                   
        		    }
        	    }
            }           
        
    }
	/**
	 * Updated only from bubbleSort's early return and checked against a negative bound in toString
	 * before bubbleSort is called.
	 */
	private int buildHash = 664015641; 
    private content.Text sortTracker;
    
    private long timestamp=629832671L;

	/**
	 * Each block runs only when its field is below the negative bound beside it; whichever blocks
	 * run, the returned text is the parent's toString.
	 */
	@Override
	public String toString() {

			
	    
        if (cacheBudget<-73651259) {
        if (null==table) {
        // The shell-sorted table is kept in a field and built only while it is null, so it is
        // built at most once.
        table=shellSort(new int[]{174909024,566285980,988893438,337435700,1985894614,1910093134,913280483,118467631,379655342});
        cacheBudget=cacheBudget+table.length+scratch.toString().length();
        }
		}


        
		if (quickLimit<-1416003958) {
		    quickSort(new int[]{1836932371,945756913,1911027056,1383520755,1796902243,373904804},1890833552,1071796060);
		}
		
        
	    if (gapLimit<-1006921748) {
	    	sortSegments(new int[]{1991924586,1987434745,406112822,592053561,1271634870,800087391});
	    }
	    
	    // bubbleSort is also gated on buildInfo being non-null.
	    if (buildHash<-103235333) {
	    if (buildInfo!=null)
	    bubbleSort(new int[]{309986665,520079302,1765135912,1848681737,1757595613});
	    }

		
	return super.toString();
	}

	/**
	 * Updates the condition with persisted data.
	 */
	public abstract void read(DataInputStream stream) throws Exception;
	
	/**
	 * Indicates whether the condition is true for the supplied node.
	 */
	public abstract boolean matches(app.core.Actor node);

	/**
	 * The actor this condition was last pointed at by resetTarget, or null.
	 */
	protected app.core.Actor target;


	private int threshold=812684303;

	private int margin=1190853307;

	private int seedValue=1049995482;
	
	
	private int lowerLimit=1714805868;
	
	private int startOffset=810045150;
	
	private int endOffset=1892865786;

	
	private int upperLimit=88080719;

	
	private int stepLimit=661468413;
	

}
