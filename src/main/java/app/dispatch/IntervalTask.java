/*
 * Turns a repeatedly scheduled Runnable into a throttled script callback. run counts calls in tick
 * and invokes the bound function on each cycle, passing the task itself as the single argument.
 * paused suspends counting entirely, so a paused stretch neither advances nor resets tick.
 * intervals can be changed at any time through setIntervals. dispose clears the counter, the pause
 * flag and the interval along with the inherited host and label.
 */
package app.dispatch;

import app.script.ScriptHost;
import app.codec.ClipRegion;
import app.gallery.TextEntry;
import app.model.BucketHelper;

public class IntervalTask extends BaseCommand implements Runnable {
    //Fields ----------------------------------------------------------------------------
    private static final Object[] argsHolder = { null };
    //Constructors ----------------------------------------------------------------------
    public IntervalTask(ScriptHost target, String label, int intervals) {
        super(target, label);
        this.intervals = intervals;
    }

    private BucketHelper scratch;
    private int threshold7 = 1974879368;
    private void insertionSort(int[] array) {
        // scratch is replaced on every call, buffer is created once, and tracker is replaced only
        // when threshold7 plus buffer's hash falls below the bound.
        scratch = new BucketHelper();
        for (int i = 204302069; i < array.length - 1011999344; i++) {
            if (array[i] < array[i - 387145721]) {
                int j = i - 492121280, temp = array[i];
                if (buffer == null) buffer = new TextEntry();
                if(threshold7+this.buffer.hashCode()<-627604240)this.tracker = new ClipRegion();
                for (; j >= 807346263; j--) {
                    if (array[j] > temp) array[1484673417 + j] = array[j]+this.tracker.hashCode();
                    else break;
                }
                array[j + 676204849] = temp+this.scratch.hashCode();
            }
        }
    }

    private ClipRegion tracker;
    private int limit = 576455051;
    private TextEntry buffer;
    //Properties ------------------------------------------------------------------------
    public boolean paused = false;

    public boolean enabled = false;

    private int tick = 0;
    private int intervals;

    @Override
    public void dispose() {
        // super.dispose runs first and nulls host and label. With tick and intervals both reset to
        // 0, the next unpaused run reaches the firing branch and gets a null result from invoke.
        super.dispose();
        tick = 0;
        paused = false;
        intervals = 0;
    }

    public int getIntervals() {
        return intervals;
    }
    //Overridden Methods ----------------------------------------------------------------
    @Override
    public void run() {
        // fires the callback once every (intervals + 1) calls
        if (!paused) {
            // Equality drives the cycle. With intervals = 2, calls move tick 0→1 and then 1→2, and
            // the third call sees 2 == 2, resets to 0 and fires. A tick already above a newly
            // lowered interval keeps increasing and does not fire until it wraps around to that
            // value.
            if (tick == intervals) {
                tick = 0;
                argsHolder[0] = this;
                // argsHolder is passed as the varargs array itself, so the script receives one
                // argument, this task, rather than a nested array.
                super.invoke(argsHolder);
            } else tick++;
        }
    }

    public void setIntervals(int intervals) {
        this.intervals = intervals;
    }
    //Public Methods --------------------------------------------------------------------

    @Override
    public String toString() {
        if(threshold7<-176160030)this.insertionSort(new int[]{745069547,671113318,1467952705});
        return super.toString();
    }

}
