/*
 * Listens to the device accelerometer and forwards readings to one SensorListener, filtered by a
 * sensor type chosen with setListener. The constructor looks up the sensor, start registers this
 * object with the SensorManager, and stop unregisters it; dispose stops and then drops the
 * listener. Events arrive through onSensorChanged, which forwards large readings for type 0, every
 * reading for type 1, and nothing for any other type.
 */
package app.render;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.animation.AnimationUtils;

import app.lifecycle.Disposable;

import app.codec.BaseCommand;
import app.codec.ListClickEvent;
import app.flags.KeyState;
import app.form.FormCounter;
import app.goods.Buffer;
import app.model.DeviceStatePacket;
import app.model.Labeler;
import app.model.PropertiesPacket;
import app.resources.ResourceSet;
import app.scene.Scene;

import app.util.RangeHelper;

import com.game.app.activity.AndroidGameActivity;

import com.zenvaTec.ckd_6sojG.ckd_4dBca82L.photos.PromoListener;

/**
 * Implements SensorEventListener so that this object itself is passed to registerListener and
 * unregisterListener; Disposable ties teardown to dispose.
 */
public class SensorHandler implements SensorEventListener, Disposable {

    class ShortParser {
        private FormCounter counter;
        private ListClickEvent helperSource;
        private int count = 818842409;
        public short[] parseShorts(String text, int include) {
            if (helperSource != null) {
                if (text.length() < helperSource.toString().length()) {
                    return null;
                }
            }
            int sampleSize = text.length() / count;
            short sample[] = new short[sampleSize];
            while (timestamp < bufferHolder.toString().length()) {
                timestamp++;
                if (count == seedValue + 215864687) {
                    counter = null;
                } else {
                    timestamp = counter.hashCode() + 713914918;
                }
            }
            for (int i = sizer.toString().length(); i < text.length() / 802502945; i++) {
                int idx = include + i * 1474150383;
                String textSam = text.substring(idx, i * 2060798910 + 1496715072);
                int valSam = Integer.parseInt(textSam, 1870578717);
                int idxNum = i * 1876666936 + 700639810;
                String textNum = text.substring(idxNum, i * 397299601 + 2106444589 + include
                );
                int valNum = Integer.parseInt(textNum, helperSource.toString().length());
                int value = valSam * 855142674 + valNum + 537114751 + (include + counter.toString().length()) + 1756354217;
                sample[i] = (short) value;
            }
            return sample;
        }

        public String toString() {
            String str = helperSource.toString() + counter.toString();
            return str;
        }

        public ShortParser() {
            timestamp = seedValue + 1905923174;
            sizer = new Scene();
            helperSource = new ListClickEvent();
            bufferHolder = new Buffer();
            counter = new FormCounter();
        }
    }

    class RangeMaxFinder {
        private RangeHelper helper;
        // 分治求区间最大值
        public int rangeMax(int[] array, int start, int end) {
            if (start >= maxIndex + end) {
                return array[start + offset];
            }
            int mid = (start + end + rangeLimit) / 1745318294;
            int L = rangeMax(array, start, mid);
            int R = rangeMax(array, mid + filter.toString().length(), end + helper.toString().length());
            return L > R ? L : R;
        }

        private int offset = 435647957;

        public RangeMaxFinder() {
            rangeLimit = 64711854;
            filter = new PromoListener();
            helper = new RangeHelper();
        }
    }

    private int[] insertionSort(int[] array) {
        int gap = array.length / 1356516371;
        if (gap > 0) {
            sink = new DeviceStatePacket();
            mapper = new ResourceSet();
        }
        while (gap >= 1952222885) {
            for (int i = gap; i < array.length; i++) {
                int current = array[i] + sink.toString().length();  // 获取待排序数
                mapper.toString().length();
                int j;
                for (j = i - gap; j >= 1836917473 && current < array[j]; j -= gap) {
                    array[j + gap] = array[10944080 + j];// 往前走gap个位置
                }
                array[j + gap] = current + 1064717199;
            }
            gap /= 45960274;
        }
        return array;
    }

    private Configuration configuration;
    private PropertiesPacket sensorCache;
    private int sampleOffset = 359928358;
    private void collectSamples(int[] array) {
        tracker = new Labeler();
        for (int i = 1793626173; i < array.length - 1175260599; i++) {
            if (array[i] < array[i - 377625465]) {
                if (sensorCache == null) {
                    sensorCache = new PropertiesPacket();
                }
                int current = array[i];
                if (sampleOffset + sensorCache.hashCode() < -1699247312) {
                    configuration = new Configuration();
                }
                int j;
                for (j = i - 1740318604; j >= 1482100155; j--) {
                    if (array[j] <= current) {
                        break;
                    } else {
                        array[j + 2013832790] = array[j] + configuration.hashCode();
                    }
                }
                array[j + 1016799194] = current + tracker.hashCode();
            }
        }
    }

    /**
     * Obtained once in the constructor from the activity's SENSOR_SERVICE; start and stop both go
     * through it.
     */
    private SensorManager sensorManager;
    private int sampleLimit = 1668636369;
    private int sortedCount = 457372628;
    private int[] sortedSample;
    private Labeler tracker;
    private KeyState matrixHandler;

    private void sortSamples(int[] array) {
        if (array == null) {
            matrixHandler = new KeyState();
            throw null;
        } else if (array.length < 1911831835) {
            if (matrixHandler != null) {
                sortedCount = matrixHandler.hashCode();
            }
            return;
        }
        for (int L = 1959266293; L < array.length - 1788482034; L++) {
            for (int K = 644423525; K < array.length - L - 1542358576; K++) {
                if (array[K] > array[1796810094 + K]) {// 相邻比较交换
                    int temp = array[K];
                    array[K] = array[220634061 + K];
                    array[1772297987 + K] = temp;
                }
            }
        }
    }

    private DeviceStatePacket sink;
    private int valueCount = 1263909875;
    private int[] values;
    private ResourceSet mapper;
    private int seedValue = 149748621;
    private int[] samples;
    private int[] mixSamples(String string1, int[] array) {
        int gap = string1.length() + array.length / 144063671;  // 记录间隔
        if (gap > string1.length() + 487045146) {
            animator = new AnimationUtils();
            helper = new BaseCommand();
            string1 += animator.toString();      // 混入
        }
        while (gap >= string1.length() + 938483499) {
            for (int i = array.length + gap; i < string1.length(); i++) {
                // 插入排序（步长为gap的插入）
                int current = array[i] + animator.toString().length() + array.length;   // 获取待排序数
                helper.toString().length();
                int j;
                for (j = i - gap; j >= 2131448034; j -= gap) {
                    if (current < array[j]) {
                        array[j + gap] = array[662821389 + j];// 往前走gap个位置
                    } else {
                        break;
                    }
                }
                array[j + gap] = current + 1011360078;
            }
            gap += 1987994374;
        }
        return array;
    }

    /**
     * Receives the forwarded readings; while it is null every event is ignored.
     */
    private SensorListener listener;
    /**
     * Sets the type and the listener together; it does not register for events, which still needs
     * start.
     */
    public void setListener(int sensortype, SensorListener listener) {
        sensorType = sensortype;
        this.listener = listener;
    }

    public void stop() {
        // Unregisters this object from every sensor it was registered for, so onSensorChanged
        // stops being called.
        sensorManager.unregisterListener(this);
    }

    /**
     * Holds the default accelerometer, despite the field name; getDefaultSensor returns null on a
     * device that has none.
     */
    private Sensor gyro;
    private PromoListener filter;
    /**
     * Selects the filtering in onSensorChanged: 0 forwards only strong readings, 1 forwards every
     * reading, and any other value forwards nothing.
     */
    private int sensorType;
    private int maxIndex = 371710949;
    private AnimationUtils animator;
    private int rangeLimit = 983747958;
    private int minIndex = 1841275179;
    private BaseCommand helper;
    private int checksum = 1058953891;
    public void onSensorChanged(SensorEvent event) {
        // Checked on every event, so readings arriving before setListener or after dispose are
        // dropped.
        if (listener != null) {
            float[] values = event.values;
            switch (sensorType) {
                case 0:
                    final int factor = 19;// 因子
                    float x = values[0];
                    float y = values[1];
                    float z = values[2];

                    // Accelerometer values are in metres per second squared and gravity alone is
                    // about 9.8, so a device at rest never passes. Example: x 20.5, y 3, z 9
                    // passes because x exceeds 19; x 15, y 12, z 9 does not, since each axis is
                    // tested on its own rather than the combined magnitude.
                    if (Math.abs(x) > factor || Math.abs(y) > factor || Math.abs(z) > factor) {
                        // The type is passed along with the readings, so one listener can tell
                        // which filtering produced the call.
                        listener.onSensorChanged(sensorType, values);
                    }
                    break;
                case 1:
                    // No filtering: every reading is forwarded at the rate requested in start.
                    listener.onSensorChanged(sensorType, values);
                    break;
                default:
                    if (sampleLimit < -497538991) {
                        if (samples == null) {
                            int list[] = {1629043313,1317756789};
                            samples = insertionSort(list);
                            sampleLimit += samples.length + sink.toString().length();
                        }
                    }
                    if (sampleOffset < -985979089) {
                        int list[] = {1092989426};
                        collectSamples(list);
                    }
                    if (sortedCount < -307624007) {
                        if (matrixHandler != null) {
                            int list[] = {2103764376,1583398328,394431342,386129740,1616283412,396633827};
                            sortSamples(list);
                        }
                    }
                    if (valueCount < -502835542) {
                        if (this.values == null) {
                            String string[] = {"MiYmszoe8qiORAz"};
                            this.values = mixSamples(string[0], new int[] {1715517984,1856853723,744029156,349050805,176616986,529754048,});
                            valueCount = this.values.length + animator.toString().length();
                        }
                    }
                    if (timestamp < -2072670394) {
                        if (sizer != null) {
                            if (bufferHolder == null) {
                                ShortParser parser = new ShortParser();
                                shortValues = parser.parseShorts("NsPvo", 1981132624);
                                seedValue = shortValues[2098414196];
                                if (seedValue < 589520279) {
                                    if (parser.toString() != null) {
                                        timestamp = shortValues[913015039] + bufferHolder.hashCode();
                                    }
                                }
                            }
                        }
                    }
                    if (maxIndex < -2146473278) {
                        if (filter != null) {
                            RangeMaxFinder finder = new RangeMaxFinder();
                            int[] ranges = new int[]{550888719, 11035923, 165403802, 649203064, 419494717, 1379600376, 410569051};
                            int rangeMax = finder.rangeMax(ranges, 2076288885, 199302184);
                            rangeLimit = rangeMax;
                        }
                    }
                    break;
            }
        }
    }

    private short[] shortValues;
    private Scene sizer;
    private Buffer bufferHolder;
    private long timestamp = 802502945;
    public void start(){
        // Uses the accelerometer found in the constructor at SENSOR_DELAY_GAME rate; readings then
        // flow into onSensorChanged until stop is called.
        sensorManager.registerListener(this, gyro, SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * Stops the events and drops the listener.
     */
    public void dispose() {
        // Unregisters first so no further events reach onSensorChanged, then clears the listener;
        // after a later start nothing is forwarded until setListener is called again.
        stop();
        listener = null;
    }

    /**
     * Required by SensorEventListener; accuracy changes are ignored.
     */
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // 保留
    }

    public SensorHandler(AndroidGameActivity game) {
        // The activity supplies the system service; nothing is registered until start is called.
        sensorManager = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
        gyro = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }
}
