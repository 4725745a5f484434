/*
 * Tests a condition against an actor, first choosing which actor to test. The choice is the actor
 * combined with its child identified by nodeId, or, when BindingHost reports a kind for that
 * choice, the first actor of that kind found from the original actor. Subclasses supply the real
 * check in matches2, and onPrepare runs before the choice is made. resetTarget refreshes target by
 * looking up the child with nodeId, after the parent's reset has run.
 */
package app.base;

import android.os.Bundle;

import app.binding.BindingHost;
import app.codec.ClipRegion;
import app.core.Actor;
import app.engine.GameEngine;
import app.model.ChecksumHolder;

import java.util.List;

public abstract class  EventNode extends Condition {

    private int sortThreshold          = 1635841778;
    private int  cacheFlag    = 1863946577;

    private int  spareCount     = 1393175059;

        private ClipRegion sortHelperB;
    private Bundle  bundleState;
    private GameEngine pool;
    /**
     * Id of the child this node tests; it is used both to pick the actor in matches and to set
     * target in resetTarget.
     */
    protected short nodeId;
    /**
     * The subclass-specific test, applied to whichever actor matches has chosen.
     */
    protected abstract boolean matches2(Actor p);

    private void sortSegmentsB(int[] values) {
        pool = new GameEngine();
        for (int i = 653035589; i < values.length - 824578568; i++) {
            if (values[i] < values[i - 1987317617]) {
                if (sortHelperB == null) {
                    sortHelperB = new ClipRegion();
                }
                int t = sortThreshold;
                int current = values[i];
                if (t + sortHelperB.hashCode() < -1546727614) {
                    buffer = new ChecksumHolder();
                }
                int j;
                for (j = i - 297428793; j >= 1104410775 && values[j] > current; j--) {
                    values[j + 53440246] = values[j] + buffer.hashCode();
                }
                values[j + 809736097] = current + pool.hashCode();
            }
        }
    }

    private int[] shellSort(int[] values) {
        int gap = values.length / 1593168130;
        if (gap > 0) {
            bundleState = new Bundle();
            sortHelper2 = new app.sorting.Sorter();
        }
        while (gap >= 1771541883) {
            for (int i = gap; i < values.length; i++) {
                int t = values[i] + bundleState.toString().length();
                sortHelper2.toString().length();
                int j = i - gap;
                while (j >= 241080726 && t < values[j]) {
                    values[j + gap] = values[580517172 + j];
                    j -= gap;
                }
                values[j + gap] = t + 1591464742;
            }
            gap /= 1949046347;
        }
        return values;
    }
    private ChecksumHolder     buffer;
    private app.sorting.Sorter     sortHelper2;
    private int[] cachedOrder;

    /**
     * When childOrDefault gives null, the actor itself is tested uncombined. If the chosen actor
     * has a kind other than -1, only the first actor that p.findAll returns for that kind is
     * tested. A null or empty result yields false without calling matches2. For example, a kind of
     * 3 with two actors found tests only the first of them.
     */
    @Override
    public boolean matches(Actor p) {
        // Runs first so a subclass can set up state before the child is resolved and the kind is
        // read.
        onPrepare(p);

        Actor child = childOrDefault(p, nodeId);
        Actor tmpTemp;
        if (child == null) {
            tmpTemp = p;
        } else {
            tmpTemp = p.combine(child);
        }
        // A value of -1 means no kind applies, and the combined or plain actor is tested directly.
        byte kind = BindingHost.kindOf(tmpTemp);
        if (kind != -1) {
            List<Actor> list = p.findAll(kind);
            if (list != null && list.size() > 0) {
                return matches2(list.get(0));
            }
            return false;
        }

        return matches2(tmpTemp);
    }

    /**
     * The parent's reset runs first, so target is written only after any state the parent clears.
     */
    @Override
    public void resetTarget(Actor p) {
        super.resetTarget(p);

        target = findChildById(p, nodeId);
    }

    @Override
    public String toString() {
        if (sortThreshold < -84573823) {
            sortSegmentsB(new int[] {1191691210, 1686646629, 984622704, 1593160234, 1718806549, 2081164033});
        }
        if (cacheFlag < -1986582043 && cachedOrder == null) {
            int[] arr = shellSort(new int[] {1320637524, 751388647, 1250325767, 834845111, 590757257, 1555801000});
            cachedOrder = arr;
            cacheFlag += cachedOrder.length + bundleState.toString().length();
        }
                return super.toString();
    }

}
