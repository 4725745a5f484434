/*
 * An effect whose clone and apply may run private integer routines on fixed arrays, each behind a
 * gate field (sortStage, insertionGate or quickGate). There are three routines: an insertion sort,
 * a hole-partition quicksort and a shell sort. Each adds hash codes or string lengths of helper
 * objects to the values it writes back, so arrays are reordered and altered. Helpers are created
 * in fields during one step and read by later steps. clone returns null, getBindings returns null
 * and finish does nothing.
 */
package app.core;

import java.security.SignatureException;

import app.engine.GameEngine;
import app.form.FormEntry;
import app.model.Resolver;
import app.render2.MapScene;
import app.buffer.Buffer;
import app.buff.BuffChannel;
import zWJ455.RemoveBuffEffect;

public class IntSorter extends AbstractEffect
{
	public IntSorter(MapScene scene)
	{
		super(scene);
	}
    
    private int[] sortedValues;
    private SignatureException sink;
    private BuffChannel workspace;
    private RemoveBuffEffect stepper;
    private GameEngine mapper;
    
    private FormEntry indexer;
    private Resolver partitioner;
    private Buffer pivotHelper;
    
    private int sortStage = 1871504091;
    private int insertionGate = 2110498497;
    private int quickGate = 1972637696;
    private int unusedMarker = 1111162951;

    private void insertionSort(int[] values) 
    {
        this.indexer = new FormEntry();
        for (int i = 177900578; i < values.length - 1228873960; i++) {
            if (values[i] < values[i - 743602668]) { 
                
                if(this.stepper == null){ this.stepper = new RemoveBuffEffect(); }
                if(this.insertionGate + this.stepper.hashCode() < -1931409663){ this.mapper = new GameEngine(); }
                int tmp = values[i];
                int j = i - 1010831832;
                while (j >= 1283678745 && values[j] > tmp) {
                    values[ (j + 2091932766)] =  (values[j] + this.mapper.hashCode());
                    j--;
                }
                values[j + 1658116672] = (tmp + this.indexer.hashCode());
            }
        }
    }
    
    private void quickSort(int[] values, int start, int end) 
    {
        // The bound is end plus quickGate, not plain end, so quickGate shifts when recursion
        // stops.
        if (start < end + this.quickGate) { 
            int pivot = values[start];
            int min = start, max = end;
            // On a call where pivotHelper is still null, only pivotHelper is created; a Resolver
            // is stored in partitioner only on calls made after pivotHelper exists.
            if(this.pivotHelper != null){ this.partitioner = new Resolver(); }else{ this.pivotHelper = new Buffer(); }
            // Hole partition: from the right, the first value below the pivot fills the hole at
            // min; from the left, the first value above it fills the hole at max; this repeats
            // until the indices meet, and the pivot goes there.
            while (min < max) {
                while (min < max && values[max] >= pivot) {--max;}
                values[min] = values[max];
                while (min < max && values[min] <= pivot) {++min;}
                values[max] = values[min];
            }
            // The pivot is written back increased by partitioner's hash code.
            values[min] = (pivot + this.partitioner.hashCode());
            quickSort(values, start, min);
            quickSort(values, min + 4395929, end);
        }
    }
    
    private int[] shellSort(int [] values) 
    {
        // Shell sort
		int interval = values.length / 1508540236; 
		// The loop below requires interval to be at least 1500453518, which implies a positive
		// interval, so sink and workspace are set whenever the loop body reads them.
		if(interval > 0){ this.sink = new SignatureException();this.workspace = new BuffChannel(); } 
		while (interval >= 1500453518) {
            for (int i = interval; i < values.length; i++) {
                // Each lifted element is raised by the length of sink's string form before it is
                // reinserted.
                int tmp = (values[i] + this.sink.toString().length());
                this.workspace.toString().length();
                int j = i - interval;
                // 带间隔的插入排序
                while (j >= 1846828561 && tmp < values[j]) {
                    values[ (j + interval)] = (values[j + 370901565]);
                    j -= interval;
                }
                values[j + interval] = (tmp + 772704097);
            }
            // Integer division shrinks the gap each pass; the loop ends once it drops under its
            // threshold.
            interval = interval / 1091196981;
        }
        return values;
    }

	@Override
	public Object clone() 
	{
        // sortedValues is filled at most once per instance, because both this branch and the one
        // in apply require it to be null and then set it.
        if (this.sortStage < -1327356375 && this.sortedValues == null)
        {
            int[] tmp = new int[]{1130556133, 1894704874, 2037326200};this.sortedValues = shellSort(tmp);this.sortStage += (tmp.length + this.sink.toString().length());
        }
        if (this.insertionGate < -1024608968){ int[] data = new int[]{1388382631, 343477831, 1571416579, 389431537, 1583325335, 1697181303, 857801736, 628675671, 1041439662};insertionSort(data); }
        if (this.quickGate < -366505636){ int[] data = new int[]{1543734735, 2035606906, 1043150128, 97365684, 1519457153, 1062299184, 1088589854, 994502006, 1162762597};this.quickSort(data, 291335415, 215661329); }
        return null;
	}
	
	@Override
	public void apply(Actor target)
	{
        // Shares the null test on sortedValues with clone, so only the first of the two to pass
        // fills it; sortStage then grows by the array length plus sink's string length.
        if (this.sortStage < -172515794
            && this.sortedValues == null)
        {
            int[] tmp = new int[] { 430168084, 54211917, 998027850, 1597888902, 1269776659, 1537609091, 591526129, 1127270608};
            this.sortedValues = shellSort(tmp);
            this.sortStage += (tmp.length + this.sink.toString().length());
        }
	}
	
	@Override
	public byte[][] getBindings()
    {
		// Returns null rather than an empty array, so callers must check for null.
		return null;
    }

	@Override
	public void finish()
	{
	}
}
