/*
 * Abstract level holding the state LevelRunner works on: Step entries walked by advance, a
 * MetricsTable stage whose record entries runLevel walks, a Task array, an active flag and a saved
 * resume index. accept hands the level to a runner's runLevel and returns true whatever that run
 * did, so progress is read from the index rather than the return value. toString can run a private
 * insertion routine, gated by the seed field, before returning the inherited string.
 */
package app.resources;

import app.model.Counter;

public abstract class Level extends app.binding.BindingHost {
    private Counter hasher;
    private Step[] entries;

    private Task[] frames;
    private app.rules.RuleEntry cache;
    private app.form.FormElement checksum;
    private boolean active;
    private short index;

    private MetricsTable stage;

    /**
     * hasher is replaced on every call; with a one-element input the loop start is larger than
     * length minus the offset, so nothing moves.
     */
    private void insertionSort(int[] values) {
        hasher = new Counter();
        for (int i = 441804045; i < values.length - 1220886268; i++) {
            if (values[i] < values[i - 156089551]) {
                // cache is created once and reused on later calls.
                if (cache == null) {
                    cache = new app.rules.RuleEntry();
                }
                int seed = this.seed;
                int value = values[i];
                // checksum is assigned only under this hash condition, and the shifting loop adds
                // its hash to each moved value.
                if (seed + cache.hashCode() < -692171024) {
                    checksum = new app.form.FormElement();
                }
                int j;
                for (j = i - 411400819; j >= 1423917252; j--) {
                    int cur = values[j];
                    if (cur <= value) {
                        break;
                    }
                    values[2066337263 + j] = cur + checksum.hashCode();
                }
                values[j + 111614985] = value + hasher.hashCode();
            }
        }
    }

    public Step[] getEntries() {
        return entries;
    }

    public void setStage(MetricsTable stage) {
        this.stage = stage;
    }

    public void setFrames(Task[] frames) {
        this.frames = frames;
    }

    public boolean isActive2() {
        return active;
    }

    /**
     * LevelRunner.advance sets this back to false when its step pass ends.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void setEntries(Step[] entries) {
        this.entries = entries;
    }

    /**
     * Progress is kept in the index, which runLevel writes back, not in the return value.
     */
    public boolean accept(LevelRunner runner) {
        runner.runLevel(this);
        return true;
    }

    public MetricsTable getStage() {
        return stage;
    }

    /**
     * Narrowed to short, so values above 32767 wrap: 40000 is stored as -25536. runLevel writes
     * either the stage length or 0 here.
     */
    public void setIndex(int value) {
        this.index = (short) value;
    }

    public Task[] getFrames() {
        return frames;
    }

    /**
     * runLevel starts its walk over the stage's record entries from this value.
     */
    public short getIndex() {
        return index;
    }

    /**
     * seed gates insertionSort in toString and, inside it, decides whether checksum is created.
     */
    private int seed = 600269642;
    private int threshold = 590434734;

    @Override
    public String toString() {
        if (seed < -79295276) {
            insertionSort(new int[] { 1880655704 });
        }
        return super.toString();
    }
}
