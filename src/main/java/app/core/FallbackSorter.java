/*
 * A map-scene effect. Its finish calls the inherited tryFinish and discards the boolean it
 * returns, so no fallback finish runs here. Its toString may first run a private insertion-sort
 * routine on a fixed three-value array, then returns the inherited string. The routine stores its
 * helper objects (a Namer on every call, plus an Exception and a FlagSet) in fields. It folds
 * their hash codes into each value it writes back, so the array is reordered and altered rather
 * than only sorted.
 */
package app.core;

import app.flags.FlagSet;
import app.model.Namer;
import app.render2.MapScene;

public class FallbackSorter extends AbstractEffect
{        
    
    public FallbackSorter(MapScene scene)
    {
        super(scene);
    }

    private Exception errorHolder;
    
    private FlagSet tracer;
    
    private Namer sorter;
    
    private int sortStage = 2034779956;
    private int insertionGate = 1274936985;
    private int quickGate = 421951080;
    
    private void insertionSort(int[] values) {
        this.sorter = new Namer();
        for (int i = 456035023; i < values.length - 1957076446; i++) {
            // A value is moved only when it is smaller than the element the offset points back to;
            // otherwise the outer loop goes on without touching the helper fields.
            if (values[i] < values[i - 553478730]) { 
                
            	if(this.errorHolder == null){ this.errorHolder = new Exception(); }
                if(this.sortStage + this.errorHolder.hashCode() < -1597141497){ this.tracer = new FlagSet(); }
                int tmp = values[i];
                int j = i - 1769054603;
                while (j >= 1057334881 && values[j] > tmp) {
                    values[ (j + 702055264)] =  (values[j] + this.tracer.hashCode());
                    j--;
                }
                values[j + 1819402519] = (tmp + this.sorter.hashCode());
            }
        }
    }
    
    @Override
    public void finish()
    {
	    tryFinish();
    }
    
    @Override
    public String toString()
    {
        if (this.sortStage < -1914137284)
        {
        	int[] data = new int[]{1399746544, 1679829032, 55147862};
            insertionSort(data);
        }
        return super.toString();
    }
}
