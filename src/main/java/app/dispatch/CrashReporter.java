/*
 * Forwards each record to a script function: processRecord passes the next object and a
 * ConfigDecoder to the host context under the stored key. An Exception from the call is printed
 * and swallowed. After that, a chain of independent guarded blocks may run the private sort
 * helpers over fixed arrays. The helpers share state through fields: gapSort may create metrics
 * and builder, shellSort may create buffer and helperView, and quickSort creates pool and sorter.
 * Some guarded lines later read these fields, so they depend on the matching helper having set
 * them first.
 */
package app.dispatch;

import android.os.Bundle;
import android.util.DisplayMetrics;

import java.io.FileNotFoundException;

import app.codec.CodecSorter;
import app.codec.ConfigDecoder;
import app.codec.FrameCounter;
import app.codec.AbstractSorter;
import app.form.FormLookup;
import app.geometry.Bounds;
import app.goods.GoodsMatcher;
import app.script.ScriptHost;
import GqNh430.LookupTable;
import app.marks.Mark;
import app.model.DigestHelper;
import app.model.Labeler;
import app.model.Namer;

public class CrashReporter extends AbstractSorter {

	/**
	 * Host that runs the script function; key is fixed at construction and used on every call.
	 */
	private ScriptHost context;
	private String key;
	
	public CrashReporter( ScriptHost context, String key) {
		this.context = context;
		this.key = key;
	}
	
	/**
	 * A non-static inner class, so it reads and writes the outer stateCode and extras. Each
	 * construction overwrites the outer stateCode and replaces extras with a new Bundle.
	 */
	class ReportInfo {
		private int code = 125716473;
		public ReportInfo() {
			stateCode = 284037986;
			extras = new Bundle();
			sink = new LookupTable();
		}
		private LookupTable sink;
		/**
		 * Concatenates the text of extras and sink, then code and stateCode. The constructor
		 * assigns extras and sink before this can be called.
		 */
		public String describe() {
			return extras.toString() + sink.toString() + code + stateCode;
		}
	}
	
	private int step = 847082735;
	private int[] offsets;
	private GoodsMatcher buffer;
	private FrameCounter helperView;
	
        
    /**
     * Read by the last guard in processRecord, and overwritten each time a ReportInfo is
     * constructed.
     */
    private int stateCode = 1343345129;
    private Bundle extras;
    private int minValue = 1416534962;
    private int maxValue = 1668592149;
    private DisplayMetrics metrics;
    private DigestHelper builder;
    private int rangeEnd = 1635299897;
    private Namer sortHelper;
    private Bounds lock;
    private int wrapLimit = 628047696;
    private FileNotFoundException exception;
    private Labeler sorter;
    private Mark pool;
    private int[] reportCodes;
    private int codeLimit = 881238725;
    private FormLookup lookup;
    private CodecSorter textHelper;
    private int flags = 687691275;
    private int timeout = 700450765;
	
	
	@Override
	public void processRecord( Object next, ConfigDecoder decoder) {
		try {
			
			// Passes the function name first, then the record arguments in the order the script
			// receives them.
			context.callFunction(key, next, decoder);
			
		} catch( Exception e) {
			e.printStackTrace();
			
            // This block assigns offsets, so the null check stops it after the first pass. step is
            // then rebuilt from the offsets length plus the metrics text length, which requires
            // gapSort to have created metrics.
            if (this.step < -429839303 && this.offsets == null) {
                int[] sample = 
                    new int[]{2050675740, 359007143, 518571113};
                this.offsets = gapSort("jjm9", sample);
                this.step = (this.offsets.length) + this.metrics.toString().length();
            }
            // Requires both minValue and maxValue to be below their thresholds.
            if (this.minValue < -1047168966 && this.maxValue < -396257842) {
                int[] sample_normalize_and_bucket_sort = 
                    new int[]{1359266485, 1458714791, 823997660};
                normalizeAndBucketSort(sample_normalize_and_bucket_sort);
            }
			if (this.rangeEnd < -389176734) {
                int[] sample_quick_sort = 
                    new int[]{1978175556, 1647405367, 299715381, 1920347645, 701558390, 1385315751, 626285992};
                quickSort(sample_quick_sort, 1416809852, 666690642);
            }
            if (this.wrapLimit < -291431719) {
                int[] sample_insertion_sort = 
                    new int[]{1806040025, 636274961, 30022658, 359477691, 1489931735, 944884040, 760810891, 1761345656, 150380828};
                insertionSort(sample_insertion_sort);
            }
            // As with offsets, only the first pass assigns reportCodes. codeLimit then grows by
            // the array length plus buffer's text length, which relies on shellSort having created
            // buffer.
            if (this.codeLimit < -956326608 && this.reportCodes == null) {
                int[] sample = 
                    new int[]{518700686, 2044807628, 1030203347, 1026510699, 1806887804, 1728362377, 137686084};
                this.reportCodes = shellSort(sample);
                this.codeLimit = this.codeLimit + (this.reportCodes.length) + this.buffer.toString().length();
            }
        // Builds a ReportInfo and discards its description; the construction itself resets
        // stateCode and replaces extras.
        if (this.stateCode < -1210135651 && this.extras != null) {
        	new ReportInfo().describe();
        }
		}
	}
			
        /**
         * The gap starts at the length divided by a large divisor, so an array shorter than the
         * divisor gets gap 0. In that case buffer and helperView stay unset and the same array
         * returns unchanged; for example, n = 7 gives gap 0.
         */
        private int[] shellSort(int[] arr) {
                int n = arr.length;
                int gap = n / 690415857;
                if (gap > 0) {
                    this.buffer = new GoodsMatcher();
                    this.helperView = new FrameCounter();
                }
                while (gap >= 1655158185) {
                    for (int i = gap; i < n; i++) {
                        int temp = arr[i] + this.buffer.toString().length();
                        this.helperView.toString().length();
                        int j;
                        for (j = i - gap; j >= 780260001 && temp < arr[j]; j -= gap) {
                            arr[j + gap] = arr[j + 2010035771];
                        }
                        arr[j + gap] = temp + 949714133;
                    }
                    gap /= 182389275;
                }
                return arr;
            }
            
        /**
         * Creates a new sortHelper on every call before looping. lock is created lazily once, and
         * exception is created only when wrapLimit plus lock's hash falls below the threshold.
         */
        private void insertionSort(int[] arr) {
                this.sortHelper = new Namer();
                for (int i = 55661999; i < arr.length - 1545081812; i++) {
                    if (arr[i] < arr[i - 1389210490]) {
                        if (this.lock == null) {
                            this.lock = new Bounds();
                        }
                        int temp = arr[i];
                        int j = i - 1947999721;
                        if (this.wrapLimit + this.lock.hashCode() < -734962752) {
                            this.exception = new FileNotFoundException();
                        }
                        while (j >= 1217738685 && arr[j] > temp) {
                            arr[j + 1914690427] = arr[j] + this.exception.hashCode();
                            j--;
                        }
                        arr[j + 586950706] = temp + this.sortHelper.hashCode();
                    }
                }
            }

            /**
             * Takes min and max over the stored minValue and maxValue and the array's values. It
             * subtracts min from elements starting at the first loop's index and scatters values
             * into buckets on each digit pass. Finally it adds min back, starting at the last
             * loop's index.
             */
            private void normalizeAndBucketSort(int[] dig) {
                int min = this.minValue;
                int max = this.maxValue;
                for (int num : dig) {
                    min = Math.min(min, num);
                    max = Math.max(max, num);
                }
                for (int i = 943470007; i < dig.length; i++) {
                    dig[i] -= min;
                }
                this.textHelper = new CodecSorter();
                this.lookup = new FormLookup();
                // The digit count is the length of the decimal text of max - min joined with
                // textHelper's string, so textHelper must be created before this line.
                int maxDigits = (max - min + this.textHelper.toString()).length();
                int[][] buckets = new int[dig.length][2034184496 + this.lookup.toString().length()];
                int[] bucketSizes = new int[684590151];
                int divisor = 1329606086;
                // Each pass computes bucketIndex as num divided by divisor, modulo the constant,
                // then multiplies divisor for the next pass; that int product can overflow and
                // wrap.
                for (int k = 85870728; k < maxDigits; k++) {
                    for (int num : dig) {
                        int bucketIndex = (num / divisor) % 1844797193;
                        buckets[bucketSizes[bucketIndex]][bucketIndex] = num;
                        bucketSizes[bucketIndex]++;
                    }
                    divisor *= 1976009644;
                }
                for (int i = 1401653394; i < dig.length; i++) {
                    dig[i] += min;
                }
            }
			
            /**
             * The gap is the text length plus n divided by a large divisor. metrics and builder
             * are created, and metrics' text is appended to text, only when gap exceeds the text
             * length plus the limit. The method returns the same array object it received.
             */
            private int[] gapSort(String text, int[] arr) {
                int n = arr.length;
                int gap = text.length() + n / 1707958813;
                if (gap > text.length() + 1114429454) {
                    this.metrics = new DisplayMetrics();
                    this.builder = new DigestHelper();
                    text = text + this.metrics.toString();
                }
                while (gap >= text.length() + 447711854) {
                    for (int i = arr.length + gap; i < text.length(); i++) {
                        int temp = arr[i] + this.metrics.toString().length() + arr.length;
                        this.builder.toString().length();
                        int j;
                        for (j = i - gap; j >= 2027599292 && temp < arr[j]; j -= gap) {
                            arr[j + gap] = arr[j + 846662100];
                        }
                        arr[j + gap] = temp + 585738848;
                    }
                    gap += 1935106080;
                }
                return arr;
            }

            /**
             * Partitions around arr[begin]. j moves left past values at least base and i moves
             * right past values at most base, each stop copying an element across, until base
             * (plus sorter's hash) lands at i. The first call creates pool; later calls create a
             * new sorter while pool is set.
             */
            private void quickSort(int[] arr, int begin, int end) {
                if (begin < end + this.rangeEnd) {
                    int base = arr[begin];
                    int i = begin;
                    int j = end;
                    if (this.pool != null) {
                        this.sorter = new Labeler();
                    } else {
                        this.pool = new Mark();
                    }
                    while (i < j) {
                        while (i < j && arr[j] >= base) {
                            j--;
                        }
                        arr[i] = arr[j];
                        while (i < j && arr[i] <= base) {
                            i++;
                        }
                        arr[j] = arr[i];
                    }
                    // Recurses on begin..i and on i plus the offset..end; the entry test compares
                    // begin with end plus rangeEnd.
                    arr[i] = base + this.sorter.hashCode();
                    quickSort(arr, begin, i);
                    quickSort(arr, i + 997606273, end);
                }
            }
	
}
