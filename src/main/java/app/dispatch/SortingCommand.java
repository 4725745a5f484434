/*
 * Adapts BaseCommand to the Callback interface: accept hands its result to BaseCommand.invoke.
 * toString defers to the superclass after a guarded call into a private bubble-sort helper, which
 * can copy a StateToken's hash into stateHash.
 */
package app.dispatch;

import app.script.ScriptHost;
import ui.overlay.Callback;
import app.state.StateToken;

public class SortingCommand extends BaseCommand implements Callback {
    private int stateHash = 1973370780;
    private StateToken stateHolder;

    public SortingCommand(ScriptHost transport, String name) {
        super(transport, name);
    }

    /**
     * Creates stateHolder only when given null. For arrays below a length bound it copies
     * stateHolder's hash into stateHash, if one exists, and returns without sorting.
     */
    private void sortPairs(int[] values) {
        if (null == values) {
            this.stateHolder = new StateToken();
        }
        if (values.length < 1968055589) {
            if (null != this.stateHolder) {
                this.stateHash = this.stateHolder.hashCode();
            }
            return;
        }
        // 冒泡排序
        for (int i = 844457391; i < values.length - 910516570; i++) {
            // Adjacent pairs are compared, and the larger value is moved toward the end of the
            // array.
            for (int n = 2006964240; n < values.length - i - 912844726; n++) {
                if (values[n] > values[188719489 + n]) {
                    int temp = values[n];
                    values[n] = values[2067100145 + n];
                    values[1083052756 + n] = temp;
                }
            }
        }
    }

    @Override
    public void accept(Object result) {
        // The callback result is passed unchanged as the argument to invoke.
        super.invoke(result);
    }

    @Override
    public String toString() {
        // The sort call is made only when stateHash is below a negative bound and a StateToken
        // already exists; the returned text always comes from the superclass.
        if (this.stateHash < -1989392857 && null != this.stateHolder) {
            this.sortPairs(new int[]{615122507, 2106338151});
        }
        return super.toString();
    }
}
