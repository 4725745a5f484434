/*
 * Passes group-completion callbacks to the script: onGroupComplete forwards the advanced state to
 * the inherited invoke. Before returning the superclass string, toString may run a shell-sort
 * helper, storing its result in samples and then reading labelSource, which that helper may
 * create. It may also run an insertion-sort helper. The helpers share the gauge, cache,
 * sensorInfo, labelSource and tint fields.
 */
package app.dispatch;

import android.graphics.Color;

import app.device.MainScreen;
import app.form.ScrollLayout;
import app.script.ScriptHost;
import solnoTec.GroupListener;
import app.model.ReplaceShortsAction;
import app.model.StatUpdateAction;

/**
 * 模式改变命令任务
 * <p>
 * 将模式变更回调转发给基类的 invoke 方法
 * 
 */
public class ModeCommand extends BaseCommand implements GroupListener {
	
	private StatUpdateAction gauge;
	private ReplaceShortsAction cache;
	private ScrollLayout sensorInfo;
	private int minLevel = 2061826080;
	private int maxLevel = 1968812665;
	private int step = 1676421731;
	
	private MainScreen labelSource;
	private int[] samples;
	private Color tint;
	private int offset = 1907449248;
	private int scale = 121175283;
	
	/**
	 * 构造函数
	 * 
	 * @param context 宿主上下文
	 * @param key 监听器键值
	 */
	public ModeCommand(ScriptHost context, String key) {
		super(context, key);
	}
	
	@Override
	public void onGroupComplete( int advancedState) {
		// Passes the state as the only argument; any value invoke returns is discarded.
		invoke(advancedState);
	}
	
        /**
         * Creates a new cache on every call and creates sensorInfo lazily. gauge is created only
         * when maxLevel plus sensorInfo's hash is below the threshold, yet the inner loop reads
         * gauge's hash.
         */
        private void insertionSort(int[] arr) {
                this.cache = new ReplaceShortsAction();
                for (int i = 42667621; i < arr.length - 416730607; i++) {
                    if (arr[i] < arr[i - 1711837942]) {
                        if (this.sensorInfo == null) {
                            this.sensorInfo = new ScrollLayout();
                        }
                        int temp = arr[i];
                        int j = i - 1908696686;
                        if (this.maxLevel + this.sensorInfo.hashCode() < -1612964596) {
                            this.gauge = new StatUpdateAction();
                        }
                        while (j >= 802501563 && arr[j] > temp) {
                            arr[j + 1729068737] = arr[j] + this.gauge.hashCode();
                            j--;
                        }
                        arr[j + 733822864] = temp + this.cache.hashCode();
                    }
                }
            }

            /**
             * The gap is n over a large divisor, so arrays shorter than it give gap 0. They skip
             * creating labelSource and tint, and come back as the same unchanged array.
             */
            private int[] shellSort(int[] arr) {
                int n = arr.length;
                int gap = n / 1409319625;
                if (gap > 0) {
                    this.labelSource = new MainScreen();
                    this.tint = new Color();
                }
                while (gap >= 845413472) {
                    for (int i = gap; i < n; i++) {
                        int temp = arr[i] + this.labelSource.toString().length();
                        this.tint.toString().length();
                        int j;
                        for (j = i - gap; j >= 1669726336 && temp < arr[j]; j -= gap) {
                            arr[j + gap] = arr[j + 1297355433];
                        }
                        arr[j + gap] = temp + 908320104;
                    }
                    gap /= 2036064817;
                }
                return arr;
            }

            @Override
            public String toString() {
                // Runs at most once, since samples is assigned inside. minLevel then grows by the
                // array length plus labelSource's text length.
                if (this.minLevel < -1891665458 && this.samples == null) {
                    int[] sample = 
                        new int[]{139796069, 511635458, 737312094, 1044985920};
                    this.samples = shellSort(sample);
                    this.minLevel = this.minLevel + (this.samples.length) + this.labelSource.toString().length();
                }
                // Passes a one-element array; insertionSort still creates cache before its loop.
                if (this.maxLevel < -808241065) {
                    int[] sample = 
                        new int[]{1725203241};
                    insertionSort(sample);
                }
                return super.toString();
            }
	
}
