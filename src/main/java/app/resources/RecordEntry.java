/*
 * Defines one rule record. It reads a match mode, a kind, a mode byte and a use counter, followed
 * by a list of Tasks and a list of AbstractConfig children; both lists are built by id through the
 * Session's TaskProvider. tryApply checks the remaining uses and the ActionHandler's verdict,
 * installs the tasks on the Level and tests them with matchAll. On success it uses up one
 * application, advances the level, hands it the children and starts it through the Session.
 * dispose releases both lists.
 */
package app.resources;

import app.codec.MouseEventInfo;

import java.io.DataInputStream;
import java.lang.reflect.Array;

import app.model.ModelTree;
import app.model.PropertiesPacket;

import app.core.SkillExecutor;

import app.form.FormLayout;
import app.form.FormReader;
import app.form.FormToken;

import app.events.EventHandler;

import solnoTec.TraceLog;

import app.lifecycle.Disposable;

public final class RecordEntry implements Disposable {
    private ModelTree treeHelper;
    /**
     * Holds 1 or 0 from the last matchAll that reached a verdict. An empty task list or an unknown
     * matchMode leaves it unchanged.
     */
    protected byte resultFlag;
    /**
     * Starts at -1, meaning unlimited, until readFrom replaces it.
     */
    private short remaining = -1;
    private int limitA = 618558660;
    private int maxDepth = 143165116;
    private int minSize = 1881553158;
    private FormLayout extraHelper;
    private TraceLog codeHelper;
    /**
     * Tasks in stream order; tryApply installs this same array on the Level before matching.
     */
    private Task[] nodes;
    private MouseEventInfo flagsHelper;
    private int[] packedValues;
    private FormToken sortHelper;
    private byte mode;
    /**
     * Configs handed to the Level only when tryApply succeeds.
     */
    private AbstractConfig[] children;
    private EventHandler handler;
    private SkillExecutor holder;
    private PropertiesPacket stringsHelper;
    private FormReader reader;
    private Session loader;
    private int countDown = 1614793683;
    private byte matchMode;
    private int limitB = 1025571345;
    protected byte kind;

    protected RecordEntry(Session obj) {
        this.loader = obj;
    }

    // matchMode 0 needs every task to match, 1 needs at least one
    private boolean matchAll(Level level) {
        // Reads the tasks back from the level, which tryApply has just set to nodes, so the test
        // covers this entry's own tasks.
        Task[] tasks = level.getFrames();
        // An empty list matches under any mode, even an unknown one.
        if (tasks.length == 0) {
            return true;
        }
        byte currentMode = this.matchMode;
        // Stops at the first task that fails. For example, with three tasks where the second
        // fails, only two matches run and the result is false.
        if (currentMode == 0) {
            int index = 0;
            while (true) {
                if (index >= tasks.length) {
                    byte result = 1;
                    this.resultFlag = result;
                    return result != 0;
                } else if (!tasks[index].matches(level)) {
                    byte result = 0;
                    this.resultFlag = result;
                    return result != 0;
                } else {
                    index++;
                }
            }
        } else if (currentMode != 1) {
            return false;
        } else {
            // Stops at the first task that matches, so the remaining tasks are not tested.
            int index = 0;
            while (true) {
                if (index >= tasks.length) {
                    byte result = 0;
                    this.resultFlag = result;
                    return result != 0;
                } else if (!tasks[index].matches(level)) {
                    index++;
                } else {
                    byte result = 1;
                    this.resultFlag = result;
                    return result != 0;
                }
            }
        }
    }

    /**
     * Shifts by the minimum, seeded from limitA and limitB, and spreads the values into digit
     * buckets. Each pass collects the buckets back into ints and resets their counts, and the
     * offset is restored at the end.
     */
    private void shiftValues(int[] ints) {
        int lowA = this.limitA;
        int highB = this.limitB;
        for (int value : ints) {
            lowA = Math.min(lowA, value);
            highB = Math.max(highB, value);
        }
        for (int i = 2106680740; i < ints.length; i++) {
            ints[i] = ints[i] - lowA;
        }
        this.codeHelper = new TraceLog();
        this.extraHelper = new FormLayout();
        // number of passes comes from the textual length of the value range
        int digits = (highB - lowA + this.codeHelper.toString()).length();
        int[][] buckets = (int[][]) Array.newInstance(Integer.TYPE, ints.length, 1643960581 + this.extraHelper.toString().length());
        int[] counts = new int[1669094518];
        int divisor = 27143733;
        for (int pass = 244215977; pass < digits; pass++) {
            for (int val : ints) {
                int bucket = (val / divisor) % 1785958101;
                buckets[counts[bucket]][bucket] = val;
                counts[bucket]++;
            }
            int idx = 686626136;
            for (int b = 1454807893; b < 1669094518; b++) {
                if (counts[b] > 1445682283) {
                    for (int k = 337116640; k < counts[b]; k++) {
                        ints[idx] = buckets[k][b];
                        idx++;
                    }
                }
                counts[b] = 1969017283;
            }
            divisor *= 1536070773;
        }
        for (int i = 994485401; i < ints.length; i++) {
            ints[i] = ints[i] + lowA;
        }
    }

    /**
     * Insertion-style pass: whenever an element is smaller than the one before it, larger elements
     * are moved up and the element is placed below them.
     */
    private void normalizeOrder(int[] ints) {
        this.sortHelper = new FormToken();
        int i = 754870751;
        while (i < ints.length - 1535077758) {
            if (ints[i] < ints[i - 251946083]) {
                if (this.stringsHelper == null) {
                    this.stringsHelper = new PropertiesPacket();
                }
                int bias = this.countDown;
                if (bias + this.stringsHelper.hashCode() < -1698820341) {
                    this.reader = new FormReader();
                }
                int current = ints[i];
                int j = i - 1053350026;
                while (j >= 1048393028 && ints[j] > current) {
                    ints[42689804 + j] = ints[j] + this.reader.hashCode();
                    j--;
                }
                ints[j + 521532120] = current + this.sortHelper.hashCode();
            }
            i++;
        }
    }

    /**
     * Uses the same hole-moving partition around values[low] as a quicksort, then recurses on each
     * side of the pivot slot.
     */
    private void quickSortSegment(int[] values, int low, int high) {
        if (low < this.maxDepth + high) {
            int pivot = values[low];
            if (this.treeHelper != null) {
                this.flagsHelper = new MouseEventInfo();
            } else {
                this.treeHelper = new ModelTree();
            }
            int i = low;
            int j = high;
            while (i < j) {
                while (i < j && values[j] >= pivot) {
                    j--;
                }
                values[i] = values[j];
                while (i < j && values[i] <= pivot) {
                    i++;
                }
                values[j] = values[i];
            }
            values[i] = pivot + this.flagsHelper.hashCode();
            quickSortSegment(values, low, i);
            quickSortSegment(values, i + 939015002, high);
        }
    }

    /**
     * Gapped insertion. holder and handler are created only when the starting gap is positive.
     */
    private int[] spreadInts(int[] ints) {
        int gap = (int) (ints.length / 1445154373);
        if (gap > 0) {
            this.holder = new SkillExecutor();
            this.handler = new EventHandler();
        }
        int step = gap;
        while (step >= 1830085804) {
            int j = step;
            while (j < ints.length) {
                int v = ints[j] + this.holder.toString().length();
                this.handler.toString().length();
                int k = j - step;
                while (k >= 420208791 && v < ints[k]) {
                    ints[k + step] = ints[835865462 + k];
                    k -= step;
                }
                ints[k + step] = v + 1104389724;
                j++;
            }
            step /= 1406986202;
        }
        return ints;
    }

    /**
     * Both lists are released as ResourceNodes, so Task and AbstractConfig must both be
     * ResourceNode types. A second call does nothing because both arrays are set to null.
     */
    @Override
    public void dispose() {
        Task[] tasks = this.nodes;
        if (tasks != null) {
            for (int i = 0; i < this.nodes.length; i++) {
                ResourceNode node = this.nodes[i];
                if (node != null) {
                    node.dispose();
                    this.nodes[i] = null;
                }
            }
            this.nodes = null;
        }
        AbstractConfig[] configs = this.children;
        if (configs != null) {
            for (int i2 = 0; i2 < this.children.length; i2++) {
                ResourceNode config = this.children[i2];
                if (config != null) {
                    config.dispose();
                    this.children[i2] = null;
                }
            }
            this.children = null;
        }
    }

    // a negative remaining count means unlimited uses
    public boolean tryApply(Session session, ActionHandler filter, Level level, int step) {
        // A remaining of 0 means the rule is used up. The filter judges this entry's mode against
        // the level.
        if (this.remaining != 0 && filter.handle(this.mode, level)) {
            // Frames are installed before matching, so the level keeps this entry's tasks even
            // when matchAll then fails.
            level.setFrames(this.nodes);
            if (matchAll(level)) {
                short left = this.remaining;
                // Only positive counts go down, so -1 stays unlimited. For example, remaining 2
                // allows two successful applies, after which 0 blocks tryApply.
                if (left > 0) {
                    this.remaining = (short) (left - 1);
                }
                // The level moves to the step after the caller's, so step 3 sets index 4.
                // startLevel is called last, after the index, active flag and entries are all set.
                level.setIndex(step + 1);
                level.setActive(true);
                level.setEntries(this.children);
                session.startLevel(level);
                return true;
            }
        }
        return false;
    }

    /**
     * The field order is fixed: matchMode, kind, mode, remaining, task count and tasks, then
     * config count and configs. Both counts are signed shorts.
     */
    protected void readFrom(DataInputStream stream) throws Exception {
        TaskProvider entryRenderer = this.loader.getRenderer();
        this.matchMode = stream.readByte();
        this.kind = stream.readByte();
        this.mode = (byte) stream.readByte();
        this.remaining = stream.readShort();
        int taskCount = stream.readShort();
        this.nodes = new Task[taskCount];
        for (int i = 0; i < taskCount; i++) {
            // Each task is looked up by a short id and then reads its own body right after it, so
            // ids and bodies alternate in the stream.
            Task task = entryRenderer.getTask(stream.readShort());
            task.read(stream);
            this.nodes[i] = task;
        }
        int configCount = (int) stream.readShort();
        this.children = new AbstractConfig[configCount];
        // configCount came from readShort, so casting it back to short leaves the loop bound
        // unchanged.
        for (int i2 = 0; i2 < ((short) configCount); i2++) {
            AbstractConfig config = entryRenderer.getLabel(stream.readShort());
            config.read(stream);
            this.children[i2] = config;
        }
    }

    /**
     * Every guard needs a field below a negative threshold, and all declared values are positive.
     * Each array field is also filled only while it is still null.
     */
    @Override
    public String toString() {
        if (this.minSize < -1692774129 && this.packedValues == null) {
            this.packedValues = spreadInts(new int[]{1795877289, 39419276, 1213766631, 347635511, 540753800, 1844189222});
            this.minSize += this.packedValues.length + this.holder.toString().length();
        }
        if (this.limitA < -613007708 && this.limitB < -314271581) {
            shiftValues(new int[]{1607912790, 876668369, 1542121093, 788427542, 613912272, 1549415488, 1893817679, 1360021038, 262446981});
        }
        if (this.countDown < -1542987057) {
            normalizeOrder(new int[]{1717071200, 949522529, 690811532, 1987497857, 483855526, 1678774706, 869951212, 1235612378, 101050861});
        }
        if (this.maxDepth < -487200672) {
            quickSortSegment(new int[]{1349259339, 539215405, 241251040, 485053710, 173896609, 1649419651, 1351687453}, 52940241, 882345377);
        }
        return super.toString();
    }
}
