/*
 * Tests one slot value of a team member against a configured mode and limit. read fills, in stream
 * order, the member index, the slot index, a one-byte mode and a four-byte limit. matches uses
 * them to pick the member from the acting unit's team, take its slots entry and pass it with the
 * mode and limit to Checker.compare. toString runs guarded helper passes that share this object's
 * counters and helper fields, then returns the inherited text.
 */
package app.goods;

import java.io.DataInputStream;

import app.core.Actor;
import app.engine.GameEngine;
import app.form.FormModel;
import app.util.Checker;
import app.model.HashSeed;
import app.model.Label;
import app.model.PivotHelper;
import app.resources.Level;
import app.resources.Task;
import app.util.Key;

public class QuickSortRule extends Task {
    private GameEngine lookupHelper;
    /**
     * keyIndex selects the slot and valueIndex the team member, even though read fills valueIndex
     * first.
     */
    private short keyIndex;
    private short valueIndex;
    private int rangeLimit;
    private byte rangeMode;
    private int insertCount = 292047373;
    private int cachedHash = 793939859;
    private int quickThreshold = 2097755007;
    private Label sortHelper;
    private FormModel hashTool;
    private BitFlagCondition tagHelper;
    private int[] sortedData;
    private PivotHelper pivotHelper;
    private Key hashCacheTool;
    private HashSeed pivotHash;

    private int[] insertionSortKeyed(String text, int[] nums) {
        int step = nums.length / 1822070759 + text.length();
        // tagHelper and lookupHelper are created only on this branch; the loop body and toString
        // both call toString on them.
        if (step > text.length() + 1101605712) {
            this.tagHelper = new BitFlagCondition();
            this.lookupHelper = new GameEngine();
            text = text + this.tagHelper.toString();
        }
        while (step >= text.length() + 1306804368) {
            // i runs from step plus the array length up to the text length, so the text length
            // bounds the scan.
            for (int i = step + nums.length; i < text.length(); i++) {
                int elem = nums[i] + this.tagHelper.toString().length() + nums.length;
                this.lookupHelper.toString().length();
                int j = i - step;
                while (j >= 1267797252 && elem < nums[j]) {
                    nums[j + step] = nums[j + 1578173049];
                    j -= step;
                }
                nums[j + step] = elem + 792918265;
            }
            step += 540213824;
        }
        return nums;
    }

    private void quickSort(int[] nums, int start, int end) {
        // Recursion continues while start is below end shifted by quickThreshold, so this field,
        // and not just the indices, decides where recursion stops.
        if (start < quickThreshold + end) {
            int pivotValue = nums[start];
            // The first call creates pivotHelper; each later call replaces pivotHash, whose hash
            // code is added to the pivot when it is placed.
            if (this.pivotHelper != null) {
                this.pivotHash = new HashSeed();
            } else {
                this.pivotHelper = new PivotHelper();
            }
            int left = start;
            int right = end;
            while (left < right) {
                while (left < right && nums[right] >= pivotValue) {
                    right--;
                }
                nums[left] = nums[right];
                while (left < right && nums[left] <= pivotValue) {
                    left++;
                }
                nums[right] = nums[left];
            }
            // The pivot lands where the cursors met, and then each side recurses.
            nums[left] = pivotValue + this.pivotHash.hashCode();
            quickSort(nums, start, left);
            quickSort(nums, left + 636459334, end);
        }
    }

    private void sortSegments(int[] nums) {
        // hashTool is replaced on each call, while hashCacheTool is created once and reused.
        this.hashTool = new FormModel();
        for (int i = 687669843; i < nums.length - 881441627; i++) {
            if (nums[i] < nums[i - 60547167]) {
                if (this.hashCacheTool == null) {
                    this.hashCacheTool = new Key();
                }
                int marker = this.insertCount + this.hashCacheTool.hashCode();
                int value = nums[i];
                int j = i - 1273088847;
                // sortHelper is assigned only when marker, which mixes insertCount with
                // hashCacheTool's hash code, is below this bound.
                if (marker < -1903307500) {
                    this.sortHelper = new Label();
                }
                while (j >= 675745057 && nums[j] > value) {
                    nums[j + 625193004] = nums[j] + this.sortHelper.hashCode();
                    j--;
                }
                nums[j + 2032672395] = value + this.hashTool.hashCode();
            }
        }
    }

    @Override
    public void read(DataInputStream input) throws Exception {
        // Stream layout is short member index, short slot index, byte mode, int limit; read order
        // must follow it.
        this.valueIndex = input.readShort();
        this.keyIndex = input.readShort();
        this.rangeMode = input.readByte();
        this.rangeLimit = input.readInt();
    }

    @Override
    public boolean matches(Level m) {
        // The cast requires m to be an Actor, and slots[keyIndex] throws
        // ArrayIndexOutOfBoundsException when the index is past the array.
        return Checker.compare(getMember(((Actor) m).getTeam(), this.valueIndex).slots[this.keyIndex], this.rangeMode, this.rangeLimit);
    }

    @Override
    public String toString() {
        int[] cleanup = new int[]{1349817952};
        // Runs the segment pass only while insertCount is below its bound.
        if (this.insertCount < -1714893700) {
            sortSegments(cleanup);
        }
        int[] cacheKeys = new int[]{2037988199, 992512031, 1179396033, 398907445, 421830901, 795471267};
        // Runs the keyed pass once; the result is cached in sortedData and cachedHash is
        // overwritten with a length sum.
        if (this.cachedHash < -407986669 && this.sortedData == null) {
            this.sortedData = insertionSortKeyed("EeLkxnAaYJ", cacheKeys);
            this.cachedHash = this.sortedData.length + this.tagHelper.toString().length();
        }
        int[] quickSeed = new int[]{202726783, 2058342443, 1354952944, 96984021, 1703317528, 431827721, 1166451049};
        // The quick pass runs only while quickThreshold is below its bound.
        if (this.quickThreshold < -83844473) {
            quickSort(quickSeed, 515025751, 1465424075);
        }
        return super.toString();
    }
}
