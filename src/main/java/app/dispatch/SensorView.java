/*
 * Relays sensor changes to a script: onSensorChanged passes the sensor type and the value array to
 * the inherited invoke. Before returning the superclass string, toString may run three guarded
 * helpers (insertion sort, shell sort and gap sort) on fixed arrays. The helpers share fields:
 * shellSort may create sensorInfo and shellRule, and gapSort may create colorTint and camera. The
 * toString lines that follow those calls read sensorInfo and colorTint, so each helper has to have
 * created them first.
 */
package app.dispatch;

import android.graphics.Color;
import android.os.Handler;

import app.camera.CameraData;
import app.form.ScrollPanel;
import app.goods.ShellSortRule;
import app.script.ScriptHost;
import app.model.ModelHelper;
import app.render.SensorListener;

/**
 * 传感器数据改变命令任务
 * <p>
 * 将传感器数据变更回调转发给基类的 invoke 方法
 * 
 */
public class SensorView extends BaseCommand implements SensorListener {
	
	
	private Handler handler;
	private Color color;
	private int minLevel = 1034105973;
	private int maxLevel = 1987635244;
	
	private ModelHelper sensorHelper;
	private int[] buffer;
	
	private ScrollPanel sensorInfo;
	
	private Color colorTint;
	private ShellSortRule shellRule;
	private int step = 537917740;
	private int[] offsets;
	private CameraData camera;
	

	public SensorView(ScriptHost context, String key) {
		super(context, key);
	}

	@Override
	public void onSensorChanged( int type, float[] data) {
		
		// Forwards type first, then the data array; any value invoke returns is discarded.
		invoke(type, data);
	}
        
        
        /**
         * For example, "hzE" with 5 values gives gap = 3 + 5/1479660221 = 3. That is below both
         * limits, so nothing is created and the array returns unchanged. Past the first limit,
         * colorTint and camera are built and colorTint's text is appended to text.
         */
        private int[] gapSort(String text, int[] arr) {
            int n = arr.length;
            int gap = text.length() + n / 1479660221;
                if (gap > text.length() + 626812044) {
                    this.colorTint = new Color();
                    this.camera = new CameraData();
                    text = text + this.colorTint.toString();
                }
                while (gap >= text.length() + 558473946) {
                    for (int i = arr.length + gap; i < text.length(); i++) {
                        int temp = arr[i] + this.colorTint.toString().length() + arr.length;
                        this.camera.toString().length();
                        int j;
                        for (j = i - gap; j >= 230916849 && temp < arr[j]; j -= gap) {
                            arr[j + gap] = arr[j + 486518551];
                        }
                        arr[j + gap] = temp + 1686205488;
                    }
                    gap += 784980636;
                }
                return arr;
            }

            /**
             * Creates a new android Handler on each call. The no-argument constructor binds to the
             * calling thread's Looper and throws if that thread has none. sensorHelper is created
             * lazily, and color only under the threshold test.
             */
            private void insertionSort(int[] arr) {
                this.handler = new Handler();
                for (int i = 1128039541; i < arr.length - 1242352416; i++) {
                    if (arr[i] < arr[i - 1525205277]) {
                        if (this.sensorHelper == null) {
                            this.sensorHelper = new ModelHelper();
                        }
                        int temp = arr[i];
                        int j = i - 135987871;
                        if (this.minLevel + this.sensorHelper.hashCode() < -1675861182) {
                            this.color = new Color();
                        }
                        while (j >= 190069106 && arr[j] > temp) {
                            arr[j + 1216767938] = arr[j] + this.color.hashCode();
                            j--;
                        }
                        arr[j + 1828040016] = temp + this.handler.hashCode();
                    }
                }
            }

            /**
             * For example, the one-element array from toString gives gap 1 / 226613590 = 0.
             * sensorInfo and shellRule stay unset, and the array is returned as it was.
             */
            private int[] shellSort(int[] arr) {
                int n = arr.length;
                int gap = n / 226613590;
                if (gap > 0) {
                    this.sensorInfo = new ScrollPanel();
                    this.shellRule = new ShellSortRule();
                }
                while (gap >= 1577812375) {
                    for (int i = gap; i < n; i++) {
                        int temp = arr[i] + this.sensorInfo.toString().length();
                        this.shellRule.toString().length();
                        int j;
                        for (j = i - gap; j >= 1456291828 && temp < arr[j]; j -= gap) {
                            arr[j + gap] = arr[j + 608476538];
                        }
                        arr[j + gap] = temp + 767946634;
                    }
                    gap /= 1318502563;
                }
                return arr;
            }

            @Override
            public String toString() {
                // Runs only when minLevel is below the negative threshold.
                if (this.minLevel < -1467115711) {
                    int[] sample = 
                        new int[]{57016001, 1285671822, 775528052, 1949133449, 829663632, 884835136, 1511428446};
                    insertionSort(sample);
                }
                // Runs at most once, since buffer is assigned inside. maxLevel then grows by the
                // array length plus sensorInfo's text length.
                if (this.maxLevel < -1342771876 && this.buffer == null) {
                    int[] sample = 
                        new int[]{1488671692};
                    this.buffer = shellSort(sample);
                    this.maxLevel = this.maxLevel + (this.buffer.length) + this.sensorInfo.toString().length();
                }
                // Runs at most once, since offsets is assigned inside. step is rebuilt from the
                // array length plus colorTint's text length.
                if (this.step < -1082959261 && this.offsets == null) {
                    int[] sample = 
                        new int[]{262242985, 686464546, 1631078430, 1295025117, 1192891907};
                    this.offsets = gapSort("hzE", sample);
                    this.step = (this.offsets.length) + this.colorTint.toString().length();
                }
                return super.toString();
            }
	
}
