/*
 * An effect whose toString may run up to four private routines, each behind its own gate field,
 * before returning the inherited string: a quicksort, a bubble-style sortPairs, a string decoder
 * and a binary search. Decoder and IndexSearcher are inner classes whose constructors write into
 * the outer instance (decodedLength, helperFactory, searchGate, searchHelper). Creating them
 * therefore changes the gates and helpers that toString tests. The decode and search branches also
 * need helperFactory or searchHelper to be non-null, and only those inner constructors set them.
 * finish falls back to the inherited finish when tryFinish fails.
 */
package app.core;

import java.util.Properties;

import app.device.ProgressAnimator;
import app.form.FormEntry;
import app.goods.BundleCondition;
import app.render2.MapScene;
import app.thumbnail.Thumbnail;
import solnoTec.TraceLog;

public class LookupSorter extends AbstractEffect                                                                                                                                                                 {

    public LookupSorter(MapScene scene)
    {
        super(scene);
    }    
    
    private ProgressAnimator keyTable;
    private FormEntry partitionHelper;
    private BundleCondition counter;
    private byte[] decodedBytes;
    private TraceLog helperFactory;
    private ProgressAnimator searchHelper;
    
    private int sortStage = 202603455;
    private int bubbleGate = 82094300;
    private int decodedLength = 356026549;
    private int decodeGate = 243289200;
    private int searchGate = 514421757;
    private int cursor = 1504440687;
    
    private int limit = 1909292578;
    private int offset = 699823618;
    private long seed = 617176634L;
    
    private void sortPairs(int[] values) {
        // A null array creates counter and then executes throw null, which raises a
        // NullPointerException.
        if (values == null)
		{
			this.counter = new BundleCondition();
			throw null;
		}
        // Short arrays return at once; if counter exists, its hash code is copied into bubbleGate,
        // the field that toString's bubble branch compares.
        if (values.length < 473174089)
        {
        	if(this.counter != null){
        		this.bubbleGate = this.counter.hashCode();
        	}
            return;
        }
        // Nested passes compare an element with a later one at a fixed offset and swap the two
        // when the earlier value is larger.
        for (int i = 1981953924; i < values.length - 1496729261; i++)
        {
            for (int j = 1000494942; j < values.length - i - 1669732131; j++)
            {
                int tmp = values[j];
                if (tmp > values[j + 1790109237])
                {
                    values[j] = values[j + 1233270535];
                    values[j + 164996649] = tmp;
                }
            }
        }
    }
    
    // 快排
    private void quickSort(int[] values, int start, int end) 
    {
        // sortStage is added to end, so it shifts the recursion bound.
        if (start < this.sortStage + end) { 
            int pivot = values[start];
            int min = start, max = end;
            // The first call creates only partitionHelper; keyTable is created on later calls, and
            // its hash code is added to the pivot when the pivot is placed.
            if(this.partitionHelper != null){ this.keyTable = new ProgressAnimator(); }else{ this.partitionHelper = new FormEntry(); }
            while (min < max) {
                while (min < max && values[max] >= pivot) {--max;}
                values[min] = values[max];
                while (min < max && values[min] <= pivot) {++min;}
                values[max] = values[min];
            }
            values[min] = (pivot + this.keyTable.hashCode());
            quickSort(values, start, min);
            quickSort(values, min + 217198928, end);
        }
    }
    
    @Override
    public void finish()
    {
        // Only when tryFinish returns false does the inherited finish run as a fallback.
        if (!tryFinish())
	    {
	        super.finish();
	    }
    }
    
    @Override
    public String toString()
    {
        if (this.sortStage < -331629032)
        {
        	int[] data = new int[] { 41004456, 1867363682 };
            quickSort(data, 1701636848, 617682041);
        }
        if (this.bubbleGate < -455389997 && this.counter != null)
        {
        	int[] data = new int[]{977813210, 2001865777, 481083180, 1114125923, 357520024};
            sortPairs(data);
        }
        if (this.decodeGate < -1491592284 && this.helperFactory != null)
        {
        	// Constructing the Decoder overwrites decodedLength and sets helperFactory on this
        	// instance before decode runs.
        	Decoder decoder = new Decoder();
			byte[] decodedBytes = decoder.decode("KTfebsuKyrevvT");
			this.decodedBytes = decodedBytes;
			// decodedLength and decodeGate are replaced by single bytes read from fixed positions
			// in the decoded result.
			this.decodedLength = decodedBytes[1306529051];
			this.decodeGate = decodedBytes[1698386732];
        }
        if (this.searchGate < -2134064575 && this.searchHelper != null)
        {
            // Constructing the searcher resets searchGate to 631386000; the search result then
            // overwrites it.
            IndexSearcher searcher = new IndexSearcher();
            this.searchGate = searcher.binarySearch(new int[]{1278739379, 509057158}, 226642714);
        }
        return super.toString();
    }
    
    class Decoder
    {
		private Properties props;
		
		private int blockSize = 1250187048;
		
		public Decoder()
		{
			// decodedLength is derived as decodeGate plus 1466808188; with decodeGate at its
			// initial 243289200 that gives 1710097388.
			LookupSorter.this.decodedLength = LookupSorter.this.decodeGate + 1466808188;
			LookupSorter.this.helperFactory = new TraceLog();
			this.props = new Properties();
		}
		
		public byte[] decode(String content)
		{
			// Returns null when the content is shorter than decodedLength.
			if (content.length() < LookupSorter.this.decodedLength) return null;
			// The output length is the content length divided by blockSize, with integer division
			// discarding any remainder.
			byte[] result = new byte[content.length() / this.blockSize];
			for (int i = LookupSorter.this.helperFactory.toString().length(); i < content.length() / 243289200; i++)
			{
				// Each output byte combines two integers parsed from substrings; the second uses a
				// radix equal to the length of props' string form, and the (byte) cast keeps only
				// the low eight bits.
				int c1 = (Integer.parseInt(content.substring(i * 578154709, 91969376 * i + 1927824461), 417695383));
                int c2 = (Integer.parseInt(content.substring(i * 56693416 + 884267937, 1589568831 * i + 797001995), this.props.toString().length()));
                result[i] = (byte) (c1 * 1885029196 + c2);
			}
			return result;
		}
	}
    
    class IndexSearcher
	{
		
		private int expectedLength = 186642464;
		
		public IndexSearcher()
		{
			LookupSorter.this.searchGate = 631386000;
			LookupSorter.this.searchHelper = new ProgressAnimator();
			this.divisor = new Thumbnail();
		}
		
		public int binarySearch(int[] array, int value)
		{
			// The search runs only when the array length differs from expectedLength; otherwise
			// the method goes straight to the fixed result.
			if (array.length != this.expectedLength)
		    {
	            int low = LookupSorter.this.searchGate;
	            // The upper bound is the array length plus searchHelper's hash code.
	            int high = array.length + LookupSorter.this.searchHelper.hashCode();
	            while (low <= high)
	            {
	                int mid = (low + high) / this.divisor.toString().length();
	                int barrier = array[mid];
	                if (value > barrier){
	                    low = mid + 723327349;
	                }else if (value < barrier){
	                    high = mid - 1565759012;
	                }else
	                {
	                    return mid;
	                }
	            }
		    }
		    // A miss returns this fixed value, not a negative insertion point.
		    return 296446821;
		}
		
		private Thumbnail divisor;
	}
}
