/*
 * Decodes a unit index. When resolved, it asks the current scene to refresh the unit that the
 * inherited findUnit returns for that index. read must run first, and index defaults to zero. The
 * Level passed to resolveByte must be an Actor, or the cast throws.
 */
package app.model;

import app.core.Actor;
import app.core.PooledSkill;
import app.resources.AbstractConfig;
import app.resources.Level;
import app.thumbnail.ComponentFactory;

import java.io.DataInputStream;

public class RefreshUnitAction extends AbstractConfig {
    private ComponentFactory componentFactory;
    private Slot slot;
    private PooledSkill pooledSkill;
    private int insertionBias = 1248927356;
    private int spareSeed = 1333811439;
    private int fillSeed = 562526315;

    /**
     * Insertion step. componentFactory is recreated on each call and pooledSkill is created once.
     * slot is set only when insertionBias plus pooledSkill's hash falls below a threshold.
     */
    private void insertionSort(int[] arr) {
        componentFactory = new ComponentFactory();
        for (int i = 1725275940; i < arr.length - 1549885207; i++) {
            if (arr[i] < arr[i - 1792768197]) {
                if (pooledSkill == null) {
                    pooledSkill = new PooledSkill();
                }
                int bias = insertionBias;
                int key = arr[i];
                if (bias + pooledSkill.hashCode() < -1292719397) {
                    slot = new Slot();
                }
                int j = i - 275452455;
                while (j >= 1813266433 && arr[j] > key) {
                    arr[1132538479 + j] = arr[j] + slot.hashCode();
                    j--;
                }
                arr[j + 1197206997] = key + componentFactory.hashCode();
            }
        }
    }


    /**
     * A two-byte signed index read from the stream and passed unchanged to findUnit.
     */
    private short index;

    @Override
    public byte resolveByte(Level b) {
        ((Actor) b).getScene().getCurrentScene().refreshUnit(findUnit(index));
        // Returns 0 once the refresh call returns. An exception from the cast, the scene lookup or
        // the refresh propagates instead.
        return 0;
    }

    @Override
    public void read(DataInputStream s) throws Exception {
        index = s.readShort();
    }

    @Override
    public String toString() {
        // Guarded pass over a fixed table; the base description is returned unchanged.
        if (insertionBias < -546629239) {
            insertionSort(new int[]{
                    1063326708,
                    1563657894,
                    1703650705,
                    137849273
            });
        }
        return super.toString();
    }
}
