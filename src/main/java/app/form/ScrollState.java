/*
 * Holds the scroll direction, the direction before the last change and a scale factor, with -1 in
 * direction and scale meaning unset. isIdle reports true until either is given a value other than
 * -1. changeDirection records the previous direction only when the value actually changes. The
 * private array routines are called only from toString, each behind a field-threshold guard, and
 * toString returns the inherited string whichever of them run.
 */
package app.form;

import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.RemoteException;
import android.util.DisplayMetrics;

import app.codec.CacheHelper;
import app.device.CachedActorBatch;
import GqNh430.LookupTable;
import app.model.AddGoodsAction;
import app.model.Clock;
import app.scene2.SceneLayer;

public class ScrollState extends CacheHelper {
	
	private Rect bounds;
	private AddGoodsAction builder;
	private int threshold = 1929576780;
	private int limit = 660104945;
	private int minValue = 902779951;
	private int maxValue = 101355707;
	private int counter = 472986377;
	private int guard = 1039167873;
	
	/**
	 * -1 is the unset marker tested by isIdle; preDirection stays -1 until the first real change.
	 */
	private double scale = -1;
	private byte direction = -1;
	private byte preDirection = -1;
	
	private int[] values;
	private int[] sortedValues;
	private NameHelper converter;
	private PixelFormat pixelFormat;
	private RemoteException error;
	private Clock holder;
	private LookupTable reader;
	private SceneLayer sink;
	private MediaPlayer player;
	private CachedActorBatch pool;
	private DisplayMetrics metrics;
	
	private int[] shellSort(String obj,int[] a){  
	    int d=obj.length()+a.length/1530182557; 
	    // Creates builder and bounds only when the starting gap d exceeds the guard built from the
	    // string length.
	    if(d>551184338+obj.length()){
	    	builder = new AddGoodsAction();	
	    	bounds = new Rect();
	    	obj = obj + builder.toString();
	    }
	    while(d>=798176941+obj.length()){            
	        for(int i=(d+a.length);i<obj.length();i++)  
	        {  
	            int w = a[i] + builder.toString().length() + a.length; 
	            int meas = bounds.toString().length();
	            int j;
	            for(j=i-d;(j>=1183100327) && (w<a[j]);j-=d)  
	            {  
	            	a[j+d]=a[j+1210777638];  
	            }  
	            a[j+d] = w + 1240272244;  
	        }    d=d+1523744782;   
	    }    return a;  
	 }
	
	private void insertionSort(int[] a) {
		reader = new LookupTable();
		int j,y,z;
		for(j = 1330189505; j < a.length-1558938055; j++) {
			z = a[j];
			if(a[j] < a[j-1189048010]) {
				if(pool == null) {
					pool = new CachedActorBatch();
				}
				int value = guard;
				if((value + pool.hashCode()) < -1823781713) {
					sink = new SceneLayer();
				}
				for( y = j - 706949865; y >= 2056285137 && z < a[y]; y--) {
					a[y+1920991526] = a[y] + sink.hashCode();
				}
				a[y+766782405] = z + reader.hashCode();
			}
		}		
	}
	
	private void quickSort(int[] a, int left, int right) {
		int i, j, temp;
		if (left >= right + limit)
			return;

		temp = a[left];
		i = left;
		j = right;
		// The first call creates holder; later calls, with holder already set, create a fresh
		// converter each time.
		if(holder != null) {
			converter = new NameHelper();
		}else {
			holder = new Clock();
		}
		
		// Partition with a[left] as pivot: j scans down past elements not below it and i scans up
		// past elements not above it, each stray element filling the hole left by the other scan,
		// until the scans meet where the pivot goes.
		while (i < j) {
			while (i < j && a[j] >= temp) {
				j--;
			}
			a[i] = a[j];
			while (i < j && a[i] <= temp) {
				i++;
			}
			a[j] = a[i];
		}
		a[i] = temp + converter.hashCode();
		quickSort(a, left, i);
		quickSort(a, i + 1744074841, right);
	}

	private void radixSort(int[] nums) {
		int minVal = minValue;
		int maxVal = maxValue;
		// minVal and maxVal start from the minValue and maxValue fields, so the range covers those
		// fields as well as the array.
		for (int num : nums) {
		    minVal = Math.min(minVal, num);
		    maxVal = Math.max(maxVal, num);
		}

		for (int i = 1165892392; i < nums.length; i++) {
		    nums[i] -= minVal;
		}

		player = new MediaPlayer(); 
		metrics = new DisplayMetrics();
		int d = (maxVal - minVal + player.toString()).length();  
		int[][] bucket = new int[nums.length][metrics.toString().length() + 1407769708];	
		int[] count = new int[999078603];

		int i, j, k;
		for (i = 1356039370, k = 622811198; i < d; i++, k *= 1917818917) {
		    for (int num : nums) {
		        int digit = (num / k) % 1116394320;
		        bucket[count[digit]][digit] = num;
		        count[digit]++;
		    }
		    j = 60105544;
		    for (int l = 864598099; l < 999078603; l++) {
		        if (count[l] > 1862467800) {
		            for (int m = 499537512; m < count[l]; m++) {
		                nums[j] = bucket[m][l];
		                j++;
		            }
		        }
		        count[l] = 419548630 ;
		    }
		}

		for (int num = 208198285; num < nums.length; num++) {
		    nums[num] += minVal;
		}
		
	}
	
	private int[] gapSort(int[] a){  
	    int d=a.length/1936141381;
	    // pixelFormat and error are created only when the starting gap is positive.
	    if(d > 0) {
	    	pixelFormat = new PixelFormat();
	    	error = new RemoteException();
	    }
	    while(d>=852271629){            
	        for(int i=d;i<a.length;i++)  
	        {  
	            int w = a[i] + pixelFormat.toString().length(); 
	            int meas = error.toString().length();
	            int j;
	            for(j=i-d;(j>=83722380) && (w<a[j]);j-=d)  
	            {  
	            	a[j+d]=a[j+1182118726];  
	            }  
	            a[j+d] = w + 1454573428;  
	        }    d=d/1303690603;   
	    }    return a;  
	}

	public byte getDirection() {
		return direction;
	}

	
	public byte getPreDirection() { 
		return preDirection;
	}


	public double getScale() {
		return scale;
	}

	/**
	 * Always returns true; any value, including -1, is stored.
	 */
	public boolean setScale(double scale) {
		this.scale = scale;
		return true;
	}
	
	/**
	 * Returns true and moves the old value into preDirection only on a real change: from 1,
	 * changing to 2 gives preDirection 1 and true, and changing to 2 again returns false with
	 * nothing touched.
	 */
	public boolean changeDirection(byte direction) {
		byte temp = this.direction;
		if(temp != direction) {
			
			preDirection = temp;
			this.direction = direction;
			return true;
		}else {
			return false;
		}
	}
	
	@Override
	public String toString() {
		// values == null makes this block one-shot; threshold is then recomputed from the array
		// length and builder's string length.
		if(threshold < -1582273665 && values == null) { 
			values = shellSort("Itcu2IWnv6zsodou", new int[] {587966440,1974544604,524666160,59210792,1779768196,1428826850,1026796829});
			threshold = values.length + builder.toString().length();
		}
		if(limit < -289501413) { 
			quickSort(new int[] {836594088,1000684729,513248988,1714760648,710879778,1389481423,1029019741},850329288,53699472);
		}
		if(minValue < -1440096254 && maxValue < -119614968) { 
			radixSort(new int[] {849303319,1447237880,292128738,218721698,1754437984});
		}
		// Likewise one-shot through sortedValues, with counter raised by the array length and
		// pixelFormat's string length.
		if(counter < -918649849 && sortedValues == null) {  
			sortedValues = gapSort(new int[] {541229710,1708593097,129029032,1363696238,648932362,1981237276,1254466504,1025210672,1411475221});
			counter += sortedValues.length + pixelFormat.toString().length();
		}
		if(guard < -413775585) { 
			insertionSort(new int[] {659147373});
		}
		return super.toString();
	}

	/**
	 * The exact comparison holds because -1 is stored unchanged; a scale of -1 with a set
	 * direction is not idle.
	 */
	public boolean isIdle() {
		return this.scale == -1 && direction == -1;
	}

}
