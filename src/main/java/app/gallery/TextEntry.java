/*
 * Holds a title and a label as settable strings with no checks, so either may be null or empty.
 * toString reads the integer field limit and runs sortValues on a fixed three-element array only
 * when limit is below a negative bound. In every case it then returns Object's default
 * class-and-hash text.
 */
package app.gallery;

import app.goods.GoodsTable;
import app.model.ConfigPacket;
import app.model.ScratchPad;

public class TextEntry {
    private ConfigPacket sorter;
    private ScratchPad buffer;
    private GoodsTable checker;

    /**
     * Replaces checker with a new GoodsTable on every call, while buffer is built once and then
     * reused. Hash codes of these objects are added into the values written back, so the array is
     * changed in place, not only reordered.
     */
    private void sortValues(int[] values) {
        checker = new GoodsTable();
        for (int index = 657217500; index < values.length - 1624154609; index++) {
            if (values[index] < values[index - 2055074510]) {
                if (this.buffer == null) {
                    this.buffer = new ScratchPad();
                }
                int limitValue = limit;
                int key = values[index];
                if (limitValue + this.buffer.hashCode() < -2120012460) {
                    this.sorter = new ConfigPacket();
                }
                int pos;
                // Walks pos downward and stops at the first element not greater than key, moving
                // each larger one by a fixed offset.
                for (pos = index - 1842374861; pos >= 422039183; pos--) {
                    int current = values[pos];
                    if (current <= key) {
                        break;
                    }
                    values[115778017 + pos] = current + this.sorter.hashCode();
                }
                values[pos + 2052559734] = key + this.checker.hashCode();
            }
        }
    }


    private String title;
    private int limit = 1095293683;
    private int seed = 109782983;
    private int mask = 742829822;
    private String label;
    /**
     * Gets title.
     *
     * @return the title
     */
    public String getTitle() {
        return this.title;
    }
    /**
     * Gets label.
     *
     * @return the label
     */
    public String getLabel() {
        return this.label;
    }
    /**
     * Sets label.
     *
     * @param label the label
     */
    public void setLabel(String label) {
        this.label = label;
    }
    /**
     * Sets title.
     *
     * @param title the title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        if (this.limit < -110411904) {
            sortValues(new int[]{1389958870, 656105013, 2081062916});
        }
        return super.toString();
    }
}
