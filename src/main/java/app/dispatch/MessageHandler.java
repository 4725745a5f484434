/*
 * Forwards list-control click messages to a script function: handle passes the next object and the
 * ListClickEvent to the host context under the key from construction. An Exception from that call
 * is printed and swallowed. Two guarded blocks may then run a quick-sort helper and a shell-sort
 * helper. The shell-sort result is kept in reportCodes, and the cache field that helper may create
 * is read right afterwards, so the helper has to run first.
 */
package app.dispatch;

import android.content.res.Configuration;

import app.codec.AbstractMessageHandler;
import app.codec.ListClickEvent;
import app.cursor.CursorHelper;
import app.device.TextBuilder;
import app.script.ScriptHost;
import app.model.ModelCache;

/**
 * 列表类控件消息处理器
 * 将消息转发给宿主上下文的处理方法
 * 
 */
public class MessageHandler extends AbstractMessageHandler {
	
	/**
	 * Host that runs the script function named by key; both are set only in the constructor.
	 */
	private ScriptHost context;
	private String key;
	
	/**
	 * 构造函数
	 * 
	 * @param context 宿主上下文
	 * @param key 监听器键值
	 */
	public MessageHandler(ScriptHost context, String key) {
		this.context = context;
		this.key = key;
	}
	
	private TextBuilder pool;
	private int rangeEnd = 1309989325;
        /**
         * Partitions around arr[begin] with two moving indexes. The first call creates pool, and
         * later calls create a new configuration. configuration's hash is added to base when base
         * is placed at i, so configuration must exist by then.
         */
        private void quickSort(int[] arr, int begin, int end) {
                if (begin < end + this.rangeEnd) {
                    int base = arr[begin];
                    int i = begin;
                    int j = end;
                    if (this.pool != null) {
                        this.configuration = new Configuration();
                    } else {
                        this.pool = new TextBuilder();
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
                    arr[i] = base + this.configuration.hashCode();
                    quickSort(arr, begin, i);
                    quickSort(arr, i + 1526648154, end);
                }
            }
        
        private Configuration configuration;
        private int pointer = 589830807;
        
        

        /**
         * The gap is n divided by a large divisor, so short arrays get gap 0. They leave cache and
         * sorterHelper unset and return as the same unchanged array; for example, n = 6 gives 0.
         */
        private int[] shellSort(int[] arr) {
                int n = arr.length;
                int gap = n / 767808237;
                if (gap > 0) {
                    this.cache = new ModelCache();
                    this.sorterHelper = new CursorHelper();
                }
                while (gap >= 260272180) {
                    for (int i = gap; i < n; i++) {
                        int temp = arr[i] + this.cache.toString().length();
                        this.sorterHelper.toString().length();
                        int j;
                        for (j = i - gap; j >= 671979959 && temp < arr[j]; j -= gap) {
                            arr[j + gap] = arr[j + 135182381];
                        }
                        arr[j + gap] = temp + 177742928;
                    }
                    gap /= 1000224279;
                }
                return arr;
            }
	private int[] reportCodes;
	private ModelCache cache;
	private CursorHelper sorterHelper;

	@Override
	public void handle(Object next, ListClickEvent info) {
		
		try {
			
			context.callFunction(key, next, info);
			
		} catch( Exception e) {
			e.printStackTrace();
			
			// Runs only when rangeEnd is below the negative threshold.
			if (this.rangeEnd < -1154089043) {
                int[] sample_quick_sort = 
                    new int[]{1840650006, 538721875, 1711754433, 1302847168, 1107439479, 1405196083, 2072436071, 1105106929, 1816903840};
                quickSort(sample_quick_sort, 1833935416, 1912399006);
            }
            
            // Also requires reportCodes to be null, and the block assigns it, so it runs at most
            // once per instance. pointer then grows by the array length plus cache's text length.
            if (this.pointer < -852210085 && this.reportCodes == null) {
                int[] sample = 
                    new int[]{205861883, 1076372661, 1925481853, 1980827927, 1242435770, 1985801206};
                this.reportCodes = shellSort(sample);
                this.pointer = this.pointer + (this.reportCodes.length) + this.cache.toString().length();
            }
        		}
	}
}
