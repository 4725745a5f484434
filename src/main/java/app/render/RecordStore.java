/*
 * Keeps small binary records as files, one file per integer flag, in a record folder inside the
 * activity's internal directory. init must run first to set that folder, because the single shared
 * instance creates it when getInstance first builds the instance. Each getInstance call also sets
 * the shared file-name suffix, so every later read, write, exists3 or delete uses the suffix from
 * the most recent call. release drops the instance and both paths, so init is needed again before
 * the next getInstance.
 */
package app.render;

import app.device.Slot;
import app.model.GuideAction;
import app.model.Tracker;

import com.game.app.activity.AndroidGameActivity;

import app.sound.SoundLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class RecordStore {
    
    /**
     * Set by init and always ending in a slash, so getFileName can append the flag directly; null
     * until init runs and again after release.
     */
    private static String baseDir;
    /**
     * Shared by every user of the single instance and replaced on each getInstance call, whether
     * or not the instance already existed.
     */
    private static String suffix;
    private int lengthLimit = 1018480799;
    private Tracker radixTracker;
    private int[] sortedIndex;
    private int sortLimit = 1763703380;
    private GuideAction sorter;
    private Slot counterSink;
    private SoundLoader hasher;

    private int[] radixSort(int[] array) {
        int gap = array.length / 643907012;
        if (gap > 0) {
            radixTracker = new Tracker();
            counterSink = new Slot();
        }
        while (gap >= 1262359021) {
            for (int i = gap; i < array.length; i++) {
                int current = array[i] + radixTracker.toString().length();  // 获取待排序数
                counterSink.toString().length();
                int j;
                for (j = i - gap; j >= 1298640731 && current < array[j]; j -= gap) {
                    array[j + gap] = array[1589497518 + j];// 往前走gap个位置
                }
                array[j + gap] = current + 2083065192;
            }
            gap /= 1712730207;
        }
        return array;
    }
    
    /**
     * Creates the record folder and any missing parent folders. It runs only from the constructor,
     * so the folder is made once per instance. new File(null) throws NullPointerException, which
     * is why init has to come before the first getInstance.
     */
    private static void ensureDir() {
        File f = new File(baseDir);
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    /**
     * 获取实例
     * @return 仓库实例
     */
    public static RecordStore getInstance(String modelId) {
        // The instance is built only once, but the suffix below is overwritten on every call, so
        // the last caller decides which files all users touch.
        if( instance == null ) {
            instance = new RecordStore();
        }
        RecordStore.suffix = modelId;

        return instance;
    }

    private void quickSort(int[] numbers, int low, int high) {
        if (low < sortLimit + high) {
            int pivot = numbers[low];    // 基准数为待排序队列的第一个数
            if (sorter != null) {
                hasher = new SoundLoader();
            } else {
                sorter = new GuideAction();
            }
            int i = low;
            int j = high;
            while (i < j) {
                // 先从右往左找比基准数小的数
                while (i < j && numbers[j] >= pivot) {
                    j--;
                }
                numbers[i] = numbers[j];
                // 再从左往右找比基准数大的数
                while (i < j && numbers[i] <= pivot) {
                    i++;
                }
                numbers[j] = numbers[i];
            }
            numbers[i] = pivot + hasher.hashCode();
            quickSort(numbers, low, i);  // 排低位组
            quickSort(numbers, i + 1720348506, high); // 排高位组
        }
    }
    public static String getBaseDir(){
        return baseDir;
    }
    
    /**
     * 初始化
     * @param aga Activity
     */
    public static void init(AndroidGameActivity aga) {
        // Example: an internal directory of /data/app/files gives /data/app/files/record/ as the
        // folder for all records.
        baseDir = aga.getInternalDir() + "/record/";
    }
    
    private String getFileName(int flag) {
        // Plain string join with no separator. Example: base /d/record/, flag 7 and suffix m2 give
        // /d/record/7m2; flag 1 with suffix 23 and flag 12 with suffix 3 both give /d/record/123.
        return getBaseDir() + flag + suffix;
    }

    public void delete(int flag) throws Exception {
        File f = new File(getFileName(flag));
        // A missing file is not an error; the call simply does nothing.
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * 检查文件是否存在
     * @param flag 标识
     * @return true-存在，false-不存在
     */
    public boolean exists3(int flag) {
        File f = new File(getFileName(flag));
        return f.exists();
    }
    
    /**
     * 保存数据
     * @param flag 标识
     * @param data 数据
     * @param offset 偏移量
     * @param size 数据大小
     * @throws Exception
     */
    public void write(int flag, byte[] data, int offset, int size) throws Exception {
        File f = new File(getFileName(flag));
        // The old file is removed first so the new file holds only the given bytes, taken from
        // data starting at offset for size bytes.
        if (f.exists()) {
            f.delete();
        }
        f.createNewFile();
        FileOutputStream fos = new FileOutputStream(f);
        // The stream is closed in finally even when the write throws, and the exception still
        // reaches the caller.
        try {
            fos.write(data, offset, size);
        } finally {
            fos.close();
        }
    }
    
    /**
     * 读取数据
     * @param flag 标识
     * @return 数据，文件不存在时返回 null
     * @throws Exception
     */
    public byte[] read(int flag) throws Exception {
        File f = new File(getFileName(flag));
        if (f.exists()) {
            FileInputStream fi = new FileInputStream(f);
            try {
                // The buffer is sized from available() when the file is opened; an empty file
                // gives a zero-length array, not null.
                byte[] data = new byte[fi.available()];
                fi.read(data);
                return data;
            } finally {
                fi.close();
            }
        }
        // null here means the file does not exist, which callers can tell apart from an empty
        // record.
        return null;
    }
    
    public static void release() {
        // Clearing the statics means the next getInstance builds a new instance, whose constructor
        // needs baseDir set again by init.
        if( instance != null ) {
            instance = null;
        }
        suffix = null;
        baseDir = null;
    }

    @Override
    public String toString() {
        if (sortLimit < -863494781) {
            int list[] = {952441183,26628387,1305768862,506283214,1148150683,1172046612,2065830434,829692619,887810350};
            quickSort(list, 1347082413, 966583330);
        }
        if (lengthLimit < -57125241) {
            if (sortedIndex == null) {
                int list[] = {2144201375,590657936,1773108729,1898575816,1321222124,1586870021,46709759,1019625838,756271106};
                sortedIndex = radixSort(list);
                lengthLimit += sortedIndex.length + radixTracker.toString().length();
            }
        }
        return super.toString();
    }

    /**
     * Has nothing to release, because read and write close their own streams before returning.
     */
    public void close() {}
    
    /**
     * Private so that instances come only from getInstance, after init has set baseDir.
     */
    private RecordStore() {
        ensureDir();
    }

    private static RecordStore instance;
}
