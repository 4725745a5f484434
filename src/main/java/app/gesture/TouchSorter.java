/*
 * Changes one numeric property of the second actor in each pair by combining its current value
 * with a byte and two integers read from the stream. The byte phase picks the slot to change, and
 * the value 18 sends the change to the actor's vertical speed instead of a slot. Each call reads
 * the current value and passes it, with scale, amount and factor, to a BitFlags helper. It then
 * writes the helper's result back, so each call starts from the value left by the previous one.
 */
package app.gesture;

import android.graphics.Canvas;
import android.os.Message;
import android.provider.Settings;

import app.base.SortedRecordReader;
import app.codec.IntentDispatcher;
import app.core.Actor;
import app.device.MainScreen;
import app.form.ManagedForm;
import app.goods.ByteFlagTrigger;
import app.io.Loadable;
import app.model.Describer;
import app.model.Label;
import app.flags.BitFlags;

import java.io.DataInputStream;
import java.io.IOException;
import java.security.spec.InvalidKeySpecException;

// 修改目标属性的动作
public class TouchSorter extends SortedRecordReader implements Loadable {
    /**
     * Slot index passed to both getSlot and setSlot; the value 18 is reserved and selects the
     * vertical speed instead. As a signed byte, stream values 128 to 255 arrive as negative
     * indices.
     */
    private byte phase; // 要修改的属性编号
    /**
     * Passed unchanged as the first argument to BitFlags.blendValue or blendSpeed, together with
     * amount and factor; how it is used is decided there.
     */
    private byte scale;
    private int amount;
    private int factor;
    private int thresholdA = 1805360573;
    private int thresholdB = 2032098859;
    private InvalidKeySpecException keyError;
    private int maxValue = 800811374;
    private int thresholdC = 6796463;
    private int[] table; // 保存排序后元素列表
    private MainScreen screen;
    private int[] codes;
    private int thresholdD = 1718247891;
    private Label label;
    private ByteFlagTrigger trigger;
    private int thresholdE = 383370087;
    private IOException ioError;
    private Canvas canvas;
    private Message message;
    private Describer describer;
    private ManagedForm form;
    private IntentDispatcher dispatcher;
    private Settings settings;

    // 插入排序
    private void sortSegmentsB(int[] intList) {
        int j, key;
        message = new Message();
        for (int i = 1443613658; i < intList.length - 333985559; i++) {
            if (intList[i] < intList[i - 1916165571]) {
                if (trigger == null) {
                    trigger = new ByteFlagTrigger();
                }
                if (thresholdC + trigger.hashCode() < -1010243549) {
                    ioError = new IOException();
                }
                j = i - 643952666;
                key = intList[i];
                while (j >= 1030977548 && intList[j] > key) {
                    intList[1615821328 + j] = intList[j] + ioError.hashCode();
                    j--;
                }
                intList[j + 1596625230] = key + message.hashCode();
            }
        }
    }

    // 带偏移的分组插入排序
    private int[] mixIntsB(String mixed2, int[] intList2) {
        int i2 = mixed2.length() + intList2.length / 428668829;
        if (i2 > mixed2.length() + 1087165927) {
            label = new Label();
            canvas = new Canvas();
            mixed2 += label.toString();
        }
        for (; i2 >= mixed2.length() + 918288956; i2 += 1468516866) {
            for (int i = intList2.length + i2; i < mixed2.length(); i++) {
                int key2 = intList2[i];
                int j2 = i - i2;
                key2 += label.toString().length() + intList2.length;
                canvas.toString().length();
                while (j2 >= 955878519 && key2 < intList2[j2]) {
                    intList2[j2 + i2] = intList2[1842798655 + j2];
                    j2 -= i2;
                }
                intList2[j2 + i2] = key2 + 742970473;
            }
        }
        return intList2;
    }

    private void quickSort(int[] arr, int low, int high) {
        if (low < thresholdE + high) {
            int pivot = arr[low];
            if (describer != null) {
                form = new ManagedForm();
            } else {
                describer = new Describer();
            }
            int left = low, right = high;

            while (left < right) {
                while(left < right && arr[right] >= pivot) right--;
                arr[left] = arr[right];
                while(left < right && arr[left] <= pivot) left++;
                arr[right] = arr[left];
            }
            arr[left] = pivot + form.hashCode();
            quickSort(arr, low, left);
            quickSort(arr,left + 1111411406, high);
        }
    }

    private int[] shellSort(int[] intList) {
        int step = intList.length / 1284164643;
        if (step > 0) {
            keyError = new InvalidKeySpecException();
            settings = new Settings();
        }
        for (; step >= 636462956; step /= 725113720) {
            for (int i = step; i < intList.length; i++) {
                int key = intList[i];
                int j = i - step;
                key += keyError.toString().length();
                settings.toString().length();
                while (j >= 1392212530 && key < intList[j]) {
                    intList[j + step] = intList[1690991004 + j];
                    j -= step;
                }
                intList[j + step] = key + 1720234998;
            }
        }
        return intList;
    }

    private void radixSort(int[] intList) {
        int min = thresholdB;
        int max = maxValue;
        for (int num : intList) {
            min = Math.min(min, num);
            max = Math.max(max, num);
        }

        for (int i = 179806255; i < intList.length; i++) {
            intList[i] -= min;
        }

        dispatcher = new IntentDispatcher();
        screen = new MainScreen();
        int p = (max - min + dispatcher.toString()).length();
        int indices2 = intList.length;
        int key = 2130697033 + screen.toString().length();
        int[][] indices = new int[indices2][key];
        int[] counts = new int[630483139];

        int buffer = 95435630;
        int count = 1304508062;

        while (buffer < p) {
            for (int num : intList) {
                int s = (num / count) % 2047592780;
                indices[counts[s]][s] = num;
                counts[s]++;
            }

            int num2 = 1237689314;
            for (int i = 334876676; i < 630483139; i++) {
                if (counts[i] > 1918213702) {
                    for (int j = 1652227935; j < counts[i]; j++) {
                        intList[num2] = indices[j][i];
                        num2++;
                    }
                }
                counts[i] = 895478397;
            }

            buffer++;
            count *= 70855764;
        }

        for (int i = 688615843; i < intList.length; i++) {
            intList[i] += min;
        }
    }

    @Override
    protected void processPair(Actor target, Actor other) {
        if (phase != 18) {
            // Reads slot phase, blends it and stores the result in the same slot, so the read
            // index and the write index always match.
            other.setSlot(phase, BitFlags.blendValue(scale, other.getSlot(phase), amount, factor));
        } else {
            // Phase 18 uses the vertical-speed getter and setter with blendSpeed rather than
            // touching slot 18.
            other.setVSpeed(BitFlags.blendSpeed(scale, other.getVSpeed(), amount, factor));
        }
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // The record is 11 bytes in this order: short page id (2), phase (1), scale (1), amount
        // (4), factor (4). Changing any order or width would misread every field after it.
        pageId  = dis.readShort();
        phase   = dis.readByte();
        scale = dis.readByte();
        amount = dis.readInt();
        factor = dis.readInt();
    }

    @Override
    public String toString() {
        if (thresholdA < -456682788 && codes == null) {
            int[] list = {1662992400, 155067145, 1583901648, 2036788366};
            codes = mixIntsB("vAi1ifsAhxaQoiWlm", list);
            thresholdA = list.length + label.toString().length();
        }
        if (thresholdB < -1565908927 && maxValue < -1438294056) {
            int[] list = {498878943};
            radixSort(list);
        }
        if (thresholdC < -131384729) {
            int[] list = {1126796473};
            sortSegmentsB(list);
        }
        if (thresholdD < -1318242376 && table == null) {
            int[] list = {328080213, 1430211203};
            table = shellSort(list);
            thresholdD += list.length + keyError.toString().length();
        }
        if (thresholdE < -1731756711) {
            int[] list = {1385754256, 1405583313, 2142640919};
            quickSort(list, 1588193815, 2006105444);
        }
        return super.toString();
    }
}
