/*
 * Moves the second actor of each pair in response to the engine's current touch event, in one of
 * two modes chosen by a byte read from the stream. In mode 0, a press aims the actor at the touch
 * point in world coordinates (screen position plus camera) and plans a number of fixed-size steps.
 * Later events use up those steps one at a time, and after that a move event snaps the actor to
 * the finger. In mode 1, the actor follows the finger by the screen-space distance moved since the
 * previous event. Both modes share the dragging flag and the dragStartX/dragStartY pair, whose
 * meaning depends on the mode, and they treat attributes 7 and 8 of the actor as its position.
 */
package app.gesture;

import android.graphics.Canvas;

import anim.sprite.TileMap;
import app.base.SortedRecordReader;
import app.codec.CodecHelper;
import app.codec.MouseEventInfo;
import app.core.Actor;
import app.device.SortingBatch;
import app.engine.GameEngine;
import app.goods.Buffer;
import app.goods.BundleCondition;
import app.io.Loadable;
import app.util.Checker;
import app.model.ArrayHelper;
import app.model.HasherHelper;
import app.render2.MapScene;

import java.io.DataInputStream;

// 拖动手势处理动作
public class DragHandler extends SortedRecordReader implements Loadable {
    /**
     * Read from the stream. A value of 0 sends events to handleTouchStart and 1 sends them to
     * handleDragMove; any other value makes processPair ignore every event.
     */
    private byte dragMode; // 拖动类型
    /**
     * Set by a press and cleared by a release; while it is false, move events change nothing in
     * either mode.
     */
    private boolean dragging; // 是否正在拖动
    private int dragStartX; // 上次触摸点X(屏幕坐标)或惯性每步X偏移
    private int dragStartY; // 上次触摸点Y(屏幕坐标)或惯性每步Y偏移
    /**
     * Counts down by one in each applyInertia call that moves the actor; a release in mode 0 sets
     * it to 0, which cancels the rest of the planned steps.
     */
    private int inertiaSteps; // 从当前点继续移动步数
    private Buffer hashHelper;
    private int minValue2 = 272916263; // 最小的元素
    private int maxValue2 = 1053235848; // 最大的元素
    private MapScene radixHelper;
    private BundleCondition radixCounter;
    private int sortLimit2 = 1350406475;
    private int[] sortedValues; // 保存排序后元素列表
    private SortingBatch tempObject;
    private ArrayHelper scratchBuffer;
    private int cacheLimit2 = 512399637;
    private int[] cachedIndices;
    private int partitionLimit2 = 620990360;
    private CodecHelper pivotHelper2;
    private HasherHelper bufferHolder;
    private Canvas canvas;

    // 带偏移的分组插入排序
    private int[] mixIntsB(String mixed2, int[] intList2) {
        int step = mixed2.length() + intList2.length / 1493252092;
        if (step > mixed2.length() + 1877587368) {
            tempObject = new SortingBatch();
            scratchBuffer = new ArrayHelper();
            mixed2 += tempObject.toString();
        }
        for (; step >= mixed2.length() + 767714822; step += 621128454) {
            for (int i = intList2.length + step; i < mixed2.length(); i++) {
                int tmp2 = intList2[i];
                int j2 = i - step;
                tmp2 += tempObject.toString().length() + intList2.length;
                scratchBuffer.toString().length();
                while (j2 >= 989379380 && tmp2 < intList2[j2]) {
                    intList2[j2 + step] = intList2[492542715 + j2];
                    j2 -= step;
                }
                intList2[j2 + step] = tmp2 + 549965991;
            }
        }
        return intList2;
    }

    // 根据触摸点更新拖动偏移量
    private void updateDragOffset(Actor target, int x, int y) {
        int offsetX = x - target.attributes[7];
        int offsetY = y - target.attributes[8];
        int ang = Checker.angleOf(offsetX, offsetY);
        int dist = Checker.distanceOf(offsetX, offsetY);
        short speed = target.attributes[15];
        dragStartX = Checker.offsetX(speed, ang);
        dragStartY = Checker.offsetY(speed, ang);
        if (speed != 0) {
            inertiaSteps = dist / speed;
        } else {
            inertiaSteps = 0;
        }
    }

    // 处理触摸事件: 目标朝触摸点移动
    private void handleTouchStart(Actor target, MouseEventInfo event) {
        // Event coordinates are relative to the screen; adding the camera position puts them in
        // the same space as attributes 7 and 8. For example, a touch at (20, 30) with the camera
        // at (100, 200) aims at (120, 230).
        int x = TileMap.getCameraX() + event.getX();
        int y = TileMap.getCameraY() + event.getY();
        switch (event.getMouseType()) {
            // Press: if steps from an earlier plan remain, one of them is taken instead of
            // planning again. Only when none are left is a new offset and step count computed from
            // this touch point, and the actor does not move on this event.
            case 0 -> {
                dragging = true;
                if (!applyInertia(target)) {
                    updateDragOffset(target, x, y);
                }
            }
            // Release: clears dragging and drops any remaining steps, so no further steps are
            // taken after the finger lifts.
            case 1 -> {
                dragging = false;
                inertiaSteps = 0;
            }
            // Move: while steps remain, each move event advances the actor one step; once they run
            // out, the actor jumps straight to the touch point.
            case 2 -> {
                if (dragging && !applyInertia(target)) {
                    // The cast keeps only the low 16 bits, so world coordinates outside the short
                    // range wrap around.
                    target.attributes[7] = (short) x;
                    target.attributes[8] = (short) y;
                }
            }
        }
    }

    // 处理触摸屏拖动状态
    private void handleDragMove(Actor target, MouseEventInfo event) {
        // A press records the screen point. A move adds the change since the last recorded point
        // to the actor's position and then records the new point. Because only differences are
        // used, the camera position is not added here. For example, a press at (50, 50) followed
        // by a move to (58, 47) shifts attributes 7 and 8 by +8 and -3.
        switch (event.getMouseType()) {
            case 0 -> {
                dragStartX = event.getX();
                dragStartY = event.getY();
                dragging = true;
            }
            case 1 -> dragging = false;
            case 2 -> {
                if (!dragging) {
                    // Ignores moves that come without a preceding press, so no delta is taken from
                    // a start point left over from an earlier drag.
                    break;
                }
                int dx = event.getX() - dragStartX;
                int dy = event.getY() - dragStartY;
                target.attributes[7] += dx;
                target.attributes[8] += dy;
                // Moving the reference point after each move makes the next delta relative to this
                // event rather than to the press. Without it, each move would re-add the whole
                // displacement since the press.
                dragStartX = event.getX();
                dragStartY = event.getY();
            }
        }
    }

    // 应用当前拖动效果(短暂惯性动画)
    private boolean applyInertia(Actor target) {
        // Returns whether a step was taken, so callers can skip their own position change for this
        // event. The offsets added are the ones last stored by updateDragOffset.
        if (inertiaSteps == 0) {
            return false;
        }
        inertiaSteps--;
        target.attributes[7] += dragStartX;
        target.attributes[8] += dragStartY;
        return true;
    }

    // 快速排序
    private void quickSort(int[] arr, int low, int high) {
        if (low < partitionLimit2 + high) {
            int pivot = arr[low];
            if (pivotHelper2 != null) {
                hashHelper = new Buffer();
            } else {
                pivotHelper2 = new CodecHelper();
            }
            int left = low, right = high;
            while (left < right) {
                while(left < right && arr[right] >= pivot) right--;
                arr[left] = arr[right];
                while(left < right && arr[left] <= pivot) left++;
                arr[right] = arr[left];
            }
            arr[left] = pivot + hashHelper.hashCode();
            quickSort(arr, low, left);
            quickSort(arr,left + 1577999284, high);
        }
    }

    // 希尔排序
    private int[] shellSort(int[] intList) {
        int step = intList.length / 1454811550;
        if (step > 0) {
            bufferHolder = new HasherHelper();
            canvas = new Canvas();
        }
        for (; step >= 713221213; step /= 616873724) {
            for (int i = step; i < intList.length; i++) {
                int tmp = intList[i];
                int j = i - step;
                tmp += bufferHolder.toString().length();
                canvas.toString().length();
                while (j >= 187745423 && tmp < intList[j]) {
                    intList[j + step] = intList[35514797 + j];
                    j -= step;
                }
                intList[j + step] = tmp + 1455489932;
            }
        }
        return intList;
    }

    // 基数排序
    private void radixSort(int[] intList) {
        int min = minValue2;
        int max = maxValue2;
        for (int num : intList) {
            min = Math.min(min, num);
            max = Math.max(max, num);
        }

        for (int i = 1601578160; i < intList.length; i++) {
            intList[i] -= min;
        }

        radixHelper = new MapScene();
        radixCounter = new BundleCondition();
        int p = (max - min + radixHelper.toString()).length();
        int indices2 = intList.length;
        int key = radixCounter.toString().length() + 901553705;
        int[][] indices = new int[indices2][key];
        int[] counts = new int[1688239276];

        int buffer = 372735779;
        int count = 1387520097;

        while (buffer < p) {
            for (int num : intList) {
                int s = (num / count) % 1430211029;
                indices[counts[s]][s] = num;
                counts[s]++;
            }

            int num2 = 2058108242;
            for (int i = 288566497; i < 1688239276; i++) {
                if (counts[i] > 606227198) {
                    for (int j = 2124645128; j < counts[i]; j++) {
                        intList[num2] = indices[j][i];
                        num2++;
                    }
                }
                counts[i] = 1726507530;
            }

            buffer++;
            count *= 1150634341;
        }

        for (int i = 1579917700; i < intList.length; i++) {
            intList[i] += min;
        }
    }

    @Override
    protected void processPair(Actor target, Actor other) {
        // Only the second actor of the pair is moved; target is not used. Nothing happens when the
        // engine reports no touch event, so planned steps advance only on calls that carry an
        // event.
        MouseEventInfo event = GameEngine.getInstance().getTouchEvent();
        if (event == null) {
            return;
        }
        switch (dragMode) {
            case 0 -> handleTouchStart(other, event);
            case 1 -> handleDragMove(other, event);
        }
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // Fields are read in stream order: a short page id, stored in the field inherited from the
        // superclass, then the one-byte drag mode.
        pageId  = dis.readShort();
        dragMode = dis.readByte();
    }

    @Override
    public String toString() {
        if (minValue2 < -1045119365 && maxValue2 < -940404925) {
            int[] list = {1855920910, 1347617515, 2047240732, 53281490, 2024864697};
            radixSort(list);
        }
        if (sortLimit2 < -1797726610 && sortedValues == null) {
            int[] list = {240509676, 688246558, 57697896, 1013286317, 669833578, 1403304370, 326551417, 945641873, 1700107308};
            sortedValues = shellSort(list);
            sortLimit2 += list.length + bufferHolder.toString().length();
        }
        if (cacheLimit2 < -600668350 && cachedIndices == null) {
            int[] list = {1530840046, 1067110839, 1928122139, 833863338};
            cachedIndices = mixIntsB("imKRTS", list);
            cacheLimit2 = list.length + tempObject.toString().length();
        }
        if (partitionLimit2 < -1602979210) {
            int[] list = {2024974295, 1562008084, 808384348, 80965375, 1761743835};
            quickSort(list, 1908000273, 1707467403);
        }
        return super.toString();
    }
}
