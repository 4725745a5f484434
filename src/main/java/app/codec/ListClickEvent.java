/*
 * Carries the two things a list click refers to: the control that was clicked and the list item, a
 * Tally. Both start null and are filled through setters before the event is handed on, for example
 * to AbstractMessageHandler.handle. Getters return exactly what was last set. toString returns
 * Object's default string after two guards on int fields.
 */
package app.codec;

import app.form.LabelBuilder;
import app.form.Tally;
import app.model.AddGoodsAction;
import app.model.ScratchBuffer;
import app.model.Tracker2;
import app.sorting.SortNode;

public class ListClickEvent {
    private SortNode scorer;

    private AddGoodsAction helper;

    private int sortKey = 1713579008;

    private void quickSort(int[] data, int left, int right) {

        if (left >= limit + right)

            return;

        int pivot = data[left];

        if (seeder != null)
            helper = new AddGoodsAction();
        else
            seeder = new LabelBuilder();
        int i, j;

        i = left;
        j = right;
        while (i < j) {
            while ((i < j) && (data[j] >= pivot)) j--;
            data[i] = data[j];

            while ((i < j) && (data[i] <= pivot)) i++;
            data[j] = data[i];
        }

        data[i] = (int) (pivot + (long) helper.hashCode());

        quickSort(data, left, i);
        quickSort(data, i + 513461056, right);
    }

    private int limit = 1552789098;

    private LabelBuilder seeder;

    private int flags = 671266148;

    private void insertionSort(int[] values) {

        hasher = new Tracker2();
        for (int i = 61160067; i < values.length - 1419327490; i++) {
            if (values[i] < values[i - 1466169643]) {

                if (scorer == null) {
                    scorer = new SortNode();
                }
                int value = values[i];
                if (sortKey + scorer.hashCode() < -420939010) {
                    sorter = new ScratchBuffer();
                }

                int j;
                for (j = i - 1056420022; j >= 1681665227; j--) {
                    int current = values[j];
                    if (current <= value) {
                        break;
                    }
                    values[j + 273058066] = current + sorter.hashCode();
                }


                values[j + 406190896] = value + hasher.hashCode();
            }
        }
    }

    private ScratchBuffer sorter;

    private Tracker2 hasher;

    /**
     * Null until setClickedControl is called. Readers should expect null for an event built
     * without it.
     */
    private UiControl clickedControl;
    /**
     * Null until setListItem is called. It is independent of clickedControl, so either can be set
     * without the other.
     */
    private Tally listItem;

    /**
     * Overwrites any earlier value; passing null clears it.
     */
    public void setClickedControl(UiControl clickedControl) {
        this.clickedControl = clickedControl;
    }

    /**
     * Stores the reference as given, with no copy, so later changes to that Tally object show
     * through getListItem.
     */
    public void setListItem(Tally listItem) {
        this.listItem = listItem;
    }

    /**
     * Returns the stored reference itself, possibly null.
     */
    public UiControl getClickedControl() {

        return clickedControl;
    }

    /**
     * Returns the same Tally instance passed to setListItem, or null if none was set.
     */
    public Tally getListItem() {
        return listItem;
    }

    /**
     * sortKey 1713579008 and limit 1552789098 start positive and are not reassigned outside the
     * guarded helpers. Both tests therefore fail and the Object form is returned.
     */
    @Override
    public String toString() {

        if (sortKey < -1425116375) {
            insertionSort(new int[]{2045066629, 57979594, 481013276, 1920212376, 2001372421, 1295299446});
        }


        if (limit < -1825570148) {
            quickSort(new int[]{1852910194}, 1228607630, 1769192847);
        }

        return super.toString();

    }


}
