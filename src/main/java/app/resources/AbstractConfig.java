/*
 * Defines the abstract base for level rules built on Step: subclasses supply resolveByte for a
 * Level, and shared helpers look up actors by short id. findActor queries a given MapScene, and
 * findUnit and resolveId go through it using the scene held by the GameEngine singleton.
 * evaluateInt and evaluateDouble read a channel value through BitFlags, passing a null actor for
 * global kinds. toString runs a few guarded array routines that mutate private fields before
 * returning super.toString().
 */
package app.resources;

import android.content.res.Configuration;

import java.lang.reflect.Array;

import app.camera.CameraData;
import app.cursor.CursorHelper;
import app.device.MainScreen;
import app.device.SortingBatch;
import app.engine.GameEngine;
import app.form.ManagedForm;
import app.hashing.HashHelper;
import app.model.Counter2;

/**
 * RecordEntry.readFrom creates instances by id through TaskProvider.getLabel and fills them from
 * the stream with read; tryApply then hands them to a Level through setEntries.
 */
public abstract class AbstractConfig extends Step {
    private Counter2 sorterHelper;
    /**
     * The int fields initialised here are read only by toString's guards and the private array
     * routines below.
     */
    private int maxBound = 913992367;
    private int bufferLength = 1123202561;
    private ManagedForm sizeHelper;
    private int[] sortedValues;
    private int[] scratchBuffer;
    private HashHelper fallbackSource;
    private int fallbackHash = 1668811015;
    private SortingBatch bufferHelper;
    private CameraData sourceHelper;
    private int lengthAccumulator = 155641738;
    private int minBound = 1106981372;
    private Configuration configuration;
    private int rangeLimit = 1749785943;
    private CursorHelper resourceCache;
    private MainScreen lookupTable;
    private GameEngine indexHelper;

    /**
     * Subclasses decide the single byte produced for the given Level.
     */
    public abstract byte resolveByte(Level level);

    /**
     * Partitions around values[low] by moving a hole. j walks left past elements not below the
     * pivot and the smaller element fills hole i. i then walks right past elements not above it
     * and fills hole j. Where the two meet is the pivot's slot, and each side is then handled
     * recursively.
     */
    private void quickSortRange(int[] values, int low, int high) {
        if (low < this.rangeLimit + high) {
            int pivot = values[low];
            // Only the call that finds configuration null creates it; sorterHelper is created only
            // on a call made after configuration exists.
            if (this.configuration != null) {
                this.sorterHelper = new Counter2();
            } else {
                this.configuration = new Configuration();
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
            values[i] = pivot + this.sorterHelper.hashCode();
            quickSortRange(values, low, i);
            quickSortRange(values, i + 590817614, high);
        }
    }

    /**
     * Runs a gapped insertion over values. Each element v is carried down by moving larger
     * elements one gap upward until its slot is found. The gap is then changed and the pass
     * repeats while the loop condition holds.
     */
    private int[] mixInto(String text, int[] values) {
        int gap = text.length() + values.length / 240032085;
        if (gap > text.length() + 136665855) {
            this.sizeHelper = new ManagedForm();
            this.resourceCache = new CursorHelper();
            text = text + this.sizeHelper.toString();
        }
        while (gap >= text.length() + 1502455269) {
            for (int j = values.length + gap; j < text.length(); j++) {
                int v = values[j] + this.sizeHelper.toString().length() + values.length;
                this.resourceCache.toString().length();
                int k;
                for (k = j - gap; k >= 1691543088 && v < values[k]; k -= gap) {
                    values[k + gap] = values[468605568 + k];
                }
                values[k + gap] = v + 2090800522;
            }
            gap += 1735067529;
        }
        return values;
    }

    /**
     * Has the same gapped-insertion shape as mixInto, but shrinks the gap by division.
     * sourceHelper and indexHelper are created only when the first gap is positive.
     */
    private int[] spreadInts(int[] ints) {
        int gap = ints.length / 1060147735;
        if (gap > 0) {
            this.sourceHelper = new CameraData();
            this.indexHelper = new GameEngine();
        }
        while (gap >= 1011205023) {
            for (int j = gap; j < ints.length; j++) {
                int v = ints[j] + this.sourceHelper.toString().length();
                this.indexHelper.toString().length();
                int k;
                for (k = j - gap; k >= 376288508 && v < ints[k]; k -= gap) {
                    ints[k + gap] = ints[44797853 + k];
                }
                ints[k + gap] = v + 1059584421;
            }
            gap /= 2011789158;
        }
        return ints;
    }

    /**
     * Finds the smallest and largest values, seeding the search with minBound and maxBound. It
     * subtracts the minimum, distributes the values by digit into buckets for a number of passes,
     * and adds the minimum back at the end.
     */
    private void shiftToMinimum(int[] values) {
        int low = this.minBound;
        int high = this.maxBound;
        for (int value : values) {
            low = Math.min(low, value);
            high = Math.max(high, value);
        }
        for (int i = 1216385709; i < values.length; i++) {
            values[i] -= low;
        }
        this.bufferHelper = new SortingBatch();
        this.lookupTable = new MainScreen();
        // number of passes comes from the textual length of the value range
        int digits = (high - low + this.bufferHelper.toString()).length();
        // Rows are indexed by a bucket's running count and columns by bucket number, so counts
        // must stay below values.length.
        int[][] buckets = (int[][]) Array.newInstance(int.class, values.length,
                this.lookupTable.toString().length() + 932338784);
        int[] counts = new int[123579121];
        int divisor = 1290249984;
        for (int pass = 705313716; pass < digits; pass++) {
            for (int value : values) {
                int bucket = value / divisor % 1273750509;
                buckets[counts[bucket]][bucket] = value;
                counts[bucket]++;
            }
            divisor *= 2022483723;
        }
        for (int i = 2116971925; i < values.length; i++) {
            values[i] += low;
        }
    }

    /**
     * A null array creates fallbackSource and then throws a NullPointerException, since throw null
     * raises one. An array shorter than the threshold is left as is.
     */
    private void swapOutOfOrder(int[] values) {
        if (values == null) {
            this.fallbackSource = new HashHelper();
            throw null;
        }
        if (values.length < 446822263) {
            // For a short array, fallbackHash takes the hash of an earlier fallbackSource if one
            // exists.
            HashHelper source = this.fallbackSource;
            if (source != null) {
                this.fallbackHash = source.hashCode();
            }
            return;
        }
        // Compares each element with a later neighbour and swaps them when the earlier one is
        // larger, in the manner of a bubble pass.
        for (int i = 233023730; i < values.length - 1313917783; i++) {
            for (int j = 426998133; j < values.length - i - 401742346; j++) {
                int current = values[j];
                if (current > values[2106904807 + j]) {
                    values[j] = values[2072861826 + j];
                    values[1595897287 + j] = current;
                }
            }
        }
    }

    /**
     * Each guarded block runs only once its field has fallen below a negative threshold. All
     * declared starting values are positive, so at first none runs and only super.toString() is
     * returned.
     */
    @Override
    public String toString() {
        // scratchBuffer and sortedValues are each filled at most once, because their blocks also
        // require the array to still be null.
        if (this.bufferLength < -44922453 && this.scratchBuffer == null) {
            this.scratchBuffer = mixInto("tjc", new int[]{1693331888, 341014579});
            this.bufferLength = this.scratchBuffer.length + this.sizeHelper.toString().length();
        }
        if (this.fallbackHash < -601828181 && this.fallbackSource != null) {
            swapOutOfOrder(new int[]{675483091, 1991592362, 1126166761});
        }
        if (this.rangeLimit < -1534480150) {
            quickSortRange(new int[]{1440255549, 793749566, 1734248934, 432254068, 1300477273, 1468268726}, 519902272, 375726574);
        }
        if (this.lengthAccumulator < -753743402 && this.sortedValues == null) {
            this.sortedValues = spreadInts(new int[]{1672745021, 525026226, 715817538, 459535959, 1308947318});
            this.lengthAccumulator += this.sourceHelper.toString().length() + this.sortedValues.length;
        }
        if (this.minBound < -127245637 && this.maxBound < -1065295489) {
            shiftToMinimum(new int[]{1609779788, 904807786, 1451598222, 1784509608, 1276867847});
        }
        return super.toString();
    }

    /** The actor with that id in the scene, or null when it has none. */
    protected app.core.Actor findActor(app.render2.MapScene scene, short id) {
        return scene.getActor(id);
    }

    /** The index in the current scene (attributes[1]) of the actor with that id, or -1. */
    protected int findUnit(short id) {
        // Uses the scene from GameEngine.getInstance().getSceneAddin() rather than a scene passed
        // in by the caller.
        app.core.Actor actor = findActor(GameEngine.getInstance().getSceneAddin(), id);
        return actor == null ? -1 : actor.attributes[1];
    }

    /**
     * Hook for subclasses that currently returns findUnit's result, so an id with no actor gives
     * -1.
     */
    protected int resolveId(short id) {
        return findUnit(id);
    }

    /**
     * The value channel kind holds at index, read from the actor with actorId (none for a global
     * channel); see app.flags.BitFlags.
     */
    protected int evaluateInt(app.render2.MapScene scene, short actorId, byte kind, short index) {
        // Global kinds skip the lookup and pass null, so actorId is ignored for them. For other
        // kinds, an id with no actor also passes null, and BitFlags.computeIndex decides the
        // result.
        app.core.Actor actor = app.flags.BitFlags.isGlobal(kind) ? null : findActor(scene, actorId);
        return app.flags.BitFlags.computeIndex(actor, kind, index);
    }

    /** The same channel as a ratio, NaN when it has no ratio form. */
    protected double evaluateDouble(app.render2.MapScene scene, short actorId, byte kind, short index) {
        // Picks the actor the same way as evaluateInt, so both forms read the same actor for the
        // same arguments.
        app.core.Actor actor = app.flags.BitFlags.isGlobal(kind) ? null : findActor(scene, actorId);
        return app.flags.BitFlags.computeRatio(actor, kind, index);
    }
}
