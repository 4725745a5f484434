/*
 * Decodes four signed shorts and, when resolved, widens the current map's view rectangle in place.
 * The origin moves back by the deltas, and the size grows by twice the deltas plus the velocity
 * values. read must run first. All four shorts default to zero, which leaves the rectangle
 * unchanged. The private array helpers serve only toString's guarded blocks, and toString returns
 * the inherited description.
 */
package app.model;

import android.media.MediaPlayer;

import app.codec.IntentDispatcher;
import app.core.Actor;
import app.device.TextBuilder;
import app.geometry.Bounds;
import app.resources.AbstractConfig;
import app.resources.Level;

import java.io.DataInputStream;

public class MoveAction extends AbstractConfig {
    /**
     * These objects are created inside the array helpers. read and resolveByte never touch them.
     */
    private Entry entry;
    private TextBuilder textBuilder;
    private MediaPlayer mediaPlayer;
    private StatUpdateAction statUpdate;
    private Anchor anchor;
    private IntentDispatcher dispatcher;
    private Frame frame;
    private int[] values;
    private int valuesState = 1877371247;
    private int pivotBias = 731318972;
    private int anchorHash = 2062811405;
    private int samplesState = 488540090;

    /**
     * Uses the same hole-filling partition around arr[from] as a quicksort. dispatcher is created
     * on the first call, and textBuilder is replaced on each later call.
     */
    private void quickSortRange(int[] arr, int from, int to) {
        if (from >= pivotBias + to) {
            return;
        }
        int pivot = arr[from];
        if (dispatcher != null) {
            textBuilder = new TextBuilder();
        } else {
            dispatcher = new IntentDispatcher();
        }
        int i = from;
        int j = to;
        while (i < j) {
            while (i < j && arr[j] >= pivot) j--;
            arr[i] = arr[j];
            while (i < j && arr[i] <= pivot) i++;
            arr[j] = arr[i];
        }
        arr[i] = pivot + textBuilder.hashCode();
        quickSortRange(arr, from, i);
        quickSortRange(arr, i + 810949595, to);
    }

    /**
     * Runs a gapped insertion pass with gap n. mediaPlayer and statUpdate are created, and the
     * player's text is appended to s, only when n exceeds s.length() by the threshold.
     */
    private int[] mixInto(String s, int[] arr) {
        int n = s.length() + arr.length / 1726344877;
        if (n > s.length() + 1403456039) {
            mediaPlayer = new MediaPlayer();
            statUpdate = new StatUpdateAction();
            s = s + mediaPlayer.toString();
        }
        while (n >= s.length() + 865089191) {
            for (int i = arr.length + n; i < s.length(); i++) {
                int key = arr[i] + mediaPlayer.toString().length() + arr.length;
                statUpdate.toString().length();
                int j = i - n;
                while (j >= 1467480004 && key < arr[j]) {
                    arr[j + n] = arr[1544286474 + j];
                    j -= n;
                }
                arr[j + n] = key + 688710420;
            }
            n += 1296691065;
        }
        return arr;
    }

    /**
     * Gap passes shaped like a shell sort. frame and entry are created only when the starting gap
     * is positive, and gap is divided after each pass.
     */
    private int[] spreadInts(int[] arr) {
        int gap = arr.length / 645578332;
        if (gap > 0) {
            frame = new Frame();
            entry = new Entry();
        }
        while (gap >= 1762328911) {
            for (int i = gap; i < arr.length; i++) {
                int key = arr[i] + frame.toString().length();
                entry.toString().length();
                int j = i - gap;
                while (j >= 357871020 && key < arr[j]) {
                    arr[j + gap] = arr[1740525472 + j];
                    j -= gap;
                }
                arr[j + gap] = key + 531104878;
            }
            gap /= 2089357794;
        }
        return arr;
    }

    /**
     * A null array stores a new Anchor and then throws a NullPointerException. Short arrays copy
     * the anchor's hash into anchorHash and return. Longer ones get nested compare-and-swap
     * passes.
     */
    private void swapOutOfOrder(int[] arr) {
        if (arr == null) {
            anchor = new Anchor();
            throw null;
        }
        if (arr.length < 887651533) {
            Anchor current = anchor;
            if (current != null) {
                anchorHash = current.hashCode();
            }
            return;
        }
        for (int i = 1079069477; i < arr.length - 841301528; i++) {
            for (int j = 112219625; j < arr.length - i - 2029568319; j++) {
                if (arr[j] > arr[65716765 + j]) {
                    int temp = arr[j];
                    arr[j] = arr[171550944 + j];
                    arr[1997258435 + j] = temp;
                }
            }
        }
    }


    /**
     * All four are signed. A negative delta shrinks the rectangle and moves its origin forward
     * instead of back.
     */
    private short deltaX, deltaY, velocityX, velocityY;

    @Override
    public byte resolveByte(Level b) {
        // The cast throws ClassCastException unless the Level is an Actor. The fields of the
        // returned Bounds are then changed directly, and no copy is taken here.
        Bounds r = ((Actor) b).getScene().getCurrentScene().getMap().getViewRect();
        r.x -= deltaX;
        r.y -= deltaY;
        // Example: x 100, width 200, deltaX 10 and velocityX 4 give x 90 and width 200 + 20 + 4 =
        // 224. The left edge moves out by 10 and the right edge by 14.
        r.width += 2 * deltaX + velocityX;
        r.height += 2 * deltaY + velocityY;
        return 0;
    }

    @Override
    public void read(DataInputStream s) throws Exception {
        // The stream order is deltaX, deltaY, velocityX, velocityY, eight bytes in all.
        deltaX = s.readShort();
        deltaY = s.readShort();
        velocityX = s.readShort();
        velocityY = s.readShort();

    }

    @Override
    public String toString() {
        // Guarded passes over fixed tables; the base description is returned unchanged.
        if (valuesState < -499458369 && values == null) {
            // values is assigned here, so the values == null test stops this block from running
            // twice on one instance.
            values = spreadInts(new int[]{
                    178216879,
                    92208736
            });
            valuesState += values.length + frame.toString().length();
        }
        if (pivotBias < -594246781) {
            quickSortRange(new int[]{
                    1259627871,
                    869779531,
                    590700794
            }, 1965395257, 1013296845);
        }
        if (anchorHash < -903108012 && anchor != null) {
            swapOutOfOrder(new int[]{
                    862627804,
                    739843759,
                    1289590004,
                    2062286202,
                    1382395964,
                    551966460,
                    1790936992
            });
        }
        if (samplesState < -1825197714 && samples == null) {
            // samples is assigned here, so this block also runs at most once per instance.
            samples = mixInto("gTddobWTV9", new int[]{
                    685901755,
                    715348478,
                    218042437,
                    1325581975,
                    580680199,
                    980641468,
                    222244004,
                    1232088365
            });
            samplesState = samples.length + mediaPlayer.toString().length();
        }
        return super.toString();
    }

    /**
     * Although it is declared after toString, this is ordinary instance state. It stays null until
     * the last toString block fills it.
     */
    private int[] samples;
}
