/*
 * Defines the abstract base for effects placed on an Actor; subclasses implement applyTo. attach
 * stores a Callback, registers the resolver on the actor and sets flag 8192 on it, and dispose
 * clears the callback. The inner Walker computes a range maximum, and toString runs guarded
 * private routines before super.toString().
 */
package app.resources;

import app.core.Actor;
import app.model.StatUpdateAction;
import app.model.PivotHelper;
import app.scene2.ItemAtlas;
import app.goods.BundleCondition;

import app.lifecycle.Disposable;

public abstract class Resolver implements Disposable {
    private ItemAtlas cursorHelper;
    private PivotHelper tableHelper;
    private int minSize = 1152757700;
    /**
     * Null until attach and again after dispose.
     */
    public Callback callback;
    private int limitB = 1435646789;
    private int stringsHelper = 628261136;
    private int maxDepth = 1287713587;
    public short flags;
    private int reader = 1262087115;
    private StatUpdateAction keyHelper;
    private int limitA = 2016491939;
    private long timeStamp = 1846536459;
    private int countDown = 1437392976;
    private int maxSize = 1302868358;
    private int extraHelper = 758585052;

    /**
     * Receives an actor together with the resolver involved; attach stores one per resolver.
     */
    public interface Callback {
        void invoke(Actor actor, Resolver resolver);
    }

    public abstract void applyTo(Actor actor);

    /**
     * Constructing a Walker overwrites the enclosing Resolver's limitA and tableHelper, so it
     * changes the state of the resolver that creates it.
     */
    class Walker {
        private BundleCondition lengthHelper;
        private int offset = 1268471145;

        public Walker() {
            Resolver.this.limitA = 232090171;
            Resolver.this.tableHelper = new PivotHelper();
            this.lengthHelper = new BundleCondition();
        }

        /**
         * Divide and conquer: the range is split at mid, the maximum of each half is found
         * recursively, and the larger of the two is returned.
         */
        public int maxInRange(int[] values, int low, int high) {
            if (low >= Resolver.this.limitB + high) {
                return values[low + this.offset];
            }
            int mid = (low + high + Resolver.this.limitA) / 839572809;
            int leftMax = maxInRange(values, low, mid);
            int rightMax = maxInRange(values, mid + Resolver.this.tableHelper.toString().length(), high + this.lengthHelper.toString().length());
            return leftMax > rightMax ? leftMax : rightMax;
        }
    }

    /**
     * Partitions around values[low] by moving a hole between i and j, then recurses on each side
     * of the final pivot slot.
     */
    private void quickSortSegment(int[] values, int low, int high) {
        if (low < this.minSize + high) {
            int pivot = values[low];
            if (this.cursorHelper != null) {
                this.keyHelper = new StatUpdateAction();
            } else {
                this.cursorHelper = new ItemAtlas();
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
            values[i] = pivot + this.keyHelper.hashCode();
            quickSortSegment(values, low, i);
            quickSortSegment(values, i + 1553911681, high);
        }
    }

    /**
     * The callback is stored before registration. A second attach replaces the callback and calls
     * addResolver again; addResolver alone decides what happens to the repeat.
     */
    public void attach(Actor obj, Callback cb) {
        this.callback = cb;
        obj.addResolver(this);
        obj.setFlag(8192);
    }

    @Override
    public void dispose() {
        // Only the callback is cleared; the resolver stays registered on any actor it was attached
        // to.
        this.callback = null;
    }

    /**
     * Both guards need fields below negative thresholds, while minSize and limitB start positive.
     * At first this returns only super.toString().
     */
    @Override
    public String toString() {
        if (this.minSize < -951293456) {
            quickSortSegment(new int[]{1865748030, 529156973, 1765861445, 1206334631, 1871103231, 125493211, 1456872174, 19591912}, 1485378312, 1208730313);
        }
        if (this.limitB < -1813503164 && this.tableHelper != null) {
            this.limitA = new Walker().maxInRange(new int[]{1340372383, 3886592, 1226516736, 1555260542, 1728592890, 601091150, 1077485018}, 887606755, 703963398);
        }
        return super.toString();
    }
}
