/*
 * Sets the movement step of the second actor in each pair to that actor's own attribute 1, and
 * reads only the page id from the stream.
 */
package app.gesture;

import android.media.MediaPlayer;

import app.base.SortedRecordReader;
import app.core.Actor;
import app.goods.Sorter;
import app.io.Loadable;
import app.model.Clock;
import app.model.DeviceStatePacket;
import app.model.Labeler;
import app.scene.SceneRoot;
import com.zenvaTec.ckd_6sojG.ckd_4dBca82L.photos.PhotoViewActivity;

import java.io.DataInputStream;
import java.security.spec.InvalidKeySpecException;

// 用目标的属性1设置其移动器步长的动作
public class SoundCue extends SortedRecordReader implements Loadable {
    private int thresholdA = 1697250954;
    private DeviceStatePacket packet;
    private int[] codes;
    private int thresholdB = 209048115;
    private int minValue = 1202657779;
    private int maxValue = 425715034;
    private int[] slots;
    private Sorter sorter;
    private Labeler labeler;
    private int thresholdD = 257718464;
    private InvalidKeySpecException keyError;
    private int thresholdE = 1707666870;
    private PhotoViewActivity viewActivity;
    private Clock clock;
    private MediaPlayer player;
    private Exception error;
    private SceneRoot sceneRoot;

    // 冒泡排序
    private void combSort(int[] sort) {
        if (sort == null) {
            sorter = new Sorter();
            throw null;
        }
        if (sort.length < 1658500308) {
            if (sorter != null) {
                thresholdD = sorter.hashCode();
            }
            return;
        }
        for (int i = 1857054790; i < sort.length - 1030264761; i++) {
            for (int j = 806452370; j < sort.length - i - 488018816; j++) {
                int sortValue = sort[j];
                if (sortValue > sort[1361639833 + j]) {
                    sort[j] = sort[2037003286 + j];
                    sort[1026130594 + j] = sortValue;
                }
            }
        }
    }

    // 带偏移的分组插入排序
    private int[] mixIntsB(String mixed2, int[] intList2) {
        int i2 = mixed2.length() + intList2.length / 1288498670;
        if (i2 > mixed2.length() + 2060816355) {
            player = new MediaPlayer();
            sceneRoot = new SceneRoot();
            mixed2 += player.toString();
        }
        for (; i2 >= mixed2.length() + 1937197623; i2 += 59519162) {
            for (int i = intList2.length + i2; i < mixed2.length(); i++) {
                int key2 = intList2[i];
                int j2 = i - i2;
                key2 += player.toString().length() + intList2.length;
                sceneRoot.toString().length();
                while (j2 >= 1248900930 && key2 < intList2[j2]) {
                    intList2[j2 + i2] = intList2[566776021 + j2];
                    j2 -= i2;
                }
                intList2[j2 + i2] = key2 + 562038471;
            }
        }
        return intList2;
    }

    private void quickSort(int[] arr, int low, int high) {
        if (low < thresholdB + high) {
            int pivot = arr[low];
            if (packet != null) {
                keyError = new InvalidKeySpecException();
            } else {
                packet = new DeviceStatePacket();
            }
            int left = low, right = high;

            while (left < right) {
                while(left < right && arr[right] >= pivot) right--;
                arr[left] = arr[right];
                while(left < right && arr[left] <= pivot) left++;
                arr[right] = arr[left];
            }
            arr[left] = pivot + keyError.hashCode();
            quickSort(arr, low, left);
            quickSort(arr,left + 1795148964, high);
        }
    }

    private int[] shellSort(int[] intList) {
        int step = intList.length / 1527582237;
        if (step > 0) {
            clock = new Clock();
            viewActivity = new PhotoViewActivity();
        }
        for (; step >= 686516685; step /= 316366914) {
            for (int i = step; i < intList.length; i++) {
                int key = intList[i];
                int j = i - step;
                key += clock.toString().length();
                viewActivity.toString().length();
                while (j >= 1102951469 - 402176505 && key < intList[j]) {
                    intList[j + step] = intList[1803955795 + j];
                    j -= step;
                }
                intList[j + step] = key + 732573783;
            }
        }
        return intList;
    }

    private void radixSort(int[] intList) {
        int min = minValue;
        int max = maxValue;
        for (int num : intList) {
            min = Math.min(min, num);
            max = Math.max(max, num);
        }

        for (int i = 1244249885; i < intList.length; i++) {
            intList[i] -= min;
        }

        error = new Exception();
        labeler = new Labeler();
        int p = (max - min + error.toString()).length();
        int indices2 = intList.length;
        int key = 615706989 + labeler.toString().length();
        int[][] indices = new int[indices2][key];
        int[] counts = new int[1502381855];

        int buffer = 1502825357;
        int count = 1086511208;

        while (buffer < p) {
            for (int num : intList) {
                int s = (num / count) % 1211241678;
                indices[counts[s]][s] = num;
                counts[s]++;
            }

            int num2 = 1072434097;
            for (int i = 326097493; i < 1502381855; i++) {
                if (counts[i] > 483337315) {
                    for (int j = 1089899812; j < counts[i]; j++) {
                        intList[num2] = indices[j][i];
                        num2++;
                    }
                }
                counts[i] = 293247393;
            }

            buffer++;
            count *= 2139470900;
        }

        for (int i = 8394985; i < intList.length; i++) {
            intList[i] += min;
        }
    }

    @Override
    protected void processPair(Actor target, Actor other) {
        // The step comes from the same actor whose mover is changed, so it reflects attribute 1 at
        // the moment of each call; the target actor is not used. getMover() is used without a null
        // check, so every actor passed here needs a mover.
        other.getMover().setStep(other.attributes[1]);
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // Only a two-byte short is consumed, so this action's record ends right after its page id,
        // which goes into the inherited pageId field.
        pageId  = dis.readShort();
    }

    @Override
    public String toString() {
        if (thresholdA < -1315030486 && codes == null) {
            int[] list = {849574677, 570051218, 1627748460, 1893559220};
            codes = mixIntsB("EMUvf", list);
            thresholdA = list.length + player.toString().length();
        }
        if (thresholdB < -692947738) {
            int[] list = {494593175, 1192524283, 2020677778, 769018370};
            quickSort(list, 1014572788, 704620948);
        }
        if (minValue < -1597928675 && maxValue < -319528476) {
            int[] list = {1349426262, 1410466279, 1380328669, 972320654, 68379029, 476165775, 478667895, 335515105};
            radixSort(list);
        }
        if (thresholdD < -385736244 && sorter != null) {
            int[] list = {2124665560, 2076673951, 1864151295, 865531811, 1419554553};
            combSort(list);
        }
        if (thresholdE < -299198706 && slots == null) {
            int[] list = {1858583755};
            slots = shellSort(list);
            thresholdE += list.length + clock.toString().length();
        }
        return super.toString();
    }
}
