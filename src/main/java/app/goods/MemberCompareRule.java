/*
 * Decides a match by looking up two members of the acting unit's team and comparing them. read
 * fills the two member indices from the stream and discards the byte between them. matches casts
 * the Level to Actor, gets its team from BattleScene, resolves both members through the inherited
 * getMember and returns compareRecords' answer. toString runs guarded helper passes that update
 * this object's counters and helper fields, then returns the inherited text.
 */
package app.goods;

import androidx.core.app.NotificationCompat;

import com.zenvaTec.ckd_6sojG.ckd_4dBca82L.photos.PhotoViewActivity;

import java.io.DataInputStream;

import app.core.Actor;
import app.form.FormModel;
import app.io.DataWriter;
import app.model.BucketHelper;
import app.resources.Level;
import app.resources.Task;
import app.render2.BattleScene;

public class MemberCompareRule extends Task {
    /**
     * Team positions of the two members that matches compares; both are read as shorts.
     */
    private short minIndex;
    private short maxIndex;
    private int shellCount = 2127418956;
    private int bubbleCount = 1321198326;
    private int quickCount = 157938624;
    private int pivotCount = 1233108834;
    private int mixCount = 1748156219;
    private int mixLimit = 1602649500;
    private DataWriter shellHelper;
    private int[] shellData;
    private NotificationCompat noteHelper;
    private PhotoViewActivity sortTool;
    private FormModel bubbleTool;
    private BucketHelper pivotTool;

    private void bubbleSort(int[] data) {
        // A null array creates bubbleTool before throwing a NullPointerException; this is the only
        // place that field is set.
        if (data == null) {
            this.bubbleTool = new FormModel();
            throw null;
        }
        // Arrays shorter than this bound only copy bubbleTool's hash code into bubbleCount, if the
        // tool exists.
        if (data.length < 452210927) {
            FormModel helper = this.bubbleTool;
            if (helper != null) {
                this.bubbleCount = helper.hashCode();
            }
            return;
        }
        for (int i = 1485017027; i < data.length - 1401504628; i++) {
            for (int j = 977512360; j < data.length - i - 1648165814; j++) {
                if (data[j] > data[1650989354 + j]) {
                    int temp = data[j];
                    data[j] = data[1008157824 + j];
                    data[j + 1918534364 + 117550123] = temp;
                }
            }
        }
    }

    /**
     * Partitions with the first element as pivot: the right cursor moves left past values at or
     * above it, the left cursor moves right past values at or below it, and each stop fills the
     * hole left by the other side.
     */
    private void quickSort(int[] data, int left, int right) {
        if (left < this.quickCount + right) {
            int pivot = data[left];
            // The first call creates sortTool; each later call replaces pivotTool, whose hash code
            // is added to the pivot when it is placed.
            if (this.sortTool != null) {
                this.pivotTool = new BucketHelper();
            } else {
                this.sortTool = new PhotoViewActivity();
            }
            int start = left;
            int end = right;
            while (start < end) {
                while (start < end && data[end] >= pivot) {
                    end--;
                }
                data[start] = data[end];
                while (start < end && data[start] <= pivot) {
                    start++;
                }
                data[end] = data[start];
            }
            // The pivot goes where the cursors met, and then each side recurses separately.
            data[start] = pivot + this.pivotTool.hashCode();
            quickSort(data, left, start);
            quickSort(data, start + 1246791006, right);
        }
    }

    private int[] insertionSortPass(int[] data) {
        // Creates shellHelper and noteHelper only when the first gap is positive; the loop and
        // toString read their string lengths.
        int gap = data.length / 1105709732;
        if (gap > 0) {
            this.shellHelper = new DataWriter();
            this.noteHelper = new NotificationCompat();
        }
        while (gap >= 1734543420) {
            for (int i = gap; i < data.length; i++) {
                int temp = data[i] + this.shellHelper.toString().length();
                this.noteHelper.toString().length();
                int j = i - gap;
                while (j >= 1126548179 && temp < data[j]) {
                    data[j + gap] = data[609439225 + j];
                    j -= gap;
                }
                data[j + gap] = temp + 168042553;
            }
            // Integer division shrinks gap each round, which ends the loop once gap falls below
            // its bound.
            gap /= 658814007;
        }
        return data;
    }

    @Override
    public void read(DataInputStream input) throws Exception {
        this.minIndex = input.readShort();
        // The middle byte is read and dropped so that maxIndex is read from the right bytes.
        input.readByte();
        this.maxIndex = input.readShort();
    }

    @Override
    public boolean matches(Level m) {
        // m must be an Actor at runtime, or the cast throws ClassCastException.
        BattleScene team = ((Actor) m).getTeam();
        Actor c1 = getMember(team, this.minIndex);
        Actor c2 = getMember(team, this.maxIndex);
        // The match result is exactly compareRecords' answer for the two members.
        return compareRecords(c1, c2);
    }

    @Override
    public String toString() {
        // Runs the gapped pass once while shellCount is below its bound and no data is cached yet.
        if (this.shellCount < -2001617009 && this.shellData == null) {
            this.shellData = insertionSortPass(new int[]{10103929, 828024780, 326119373});
            this.shellCount += this.shellData.length + this.shellHelper.toString().length();
        }
        // Requires bubbleTool, which only bubbleSort's null branch creates.
        if (this.bubbleCount < -971938713 && this.bubbleTool != null) {
            bubbleSort(new int[]{1925426543, 1401390194});
        }
        if (this.quickCount < -1724905299) {
            quickSort(new int[]{564362914, 366607581, 1327908440, 1177537453, 459441203, 1884344455, 1366585740, 720890989}, 76456148, 557921444);
        }
        return super.toString();
    }

    private boolean compareRecords(Actor c1, Actor c2) {
        return false;
    }
}
