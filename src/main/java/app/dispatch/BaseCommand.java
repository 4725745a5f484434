/*
 * Binds a script host to a function label so that subclasses can forward callbacks from several
 * listener interfaces into one named script call. invoke passes its varargs to the host's
 * callFunction under the stored label. Any exception is turned into a printed stack trace and a
 * null result, so callers must treat null as failure. dispose clears both host and label. After
 * that, invoke's call on the null host throws inside the try and also yields null, while isNamed
 * throws on the cleared label.
 */
package app.dispatch;

import app.lifecycle.Disposable;
import app.script.ScriptHost;
import app.device.ItemListScreen;
import app.handler.FallbackHandler;

public abstract class BaseCommand implements Disposable {
    //Fields ----------------------------------------------------------------------------
    private ScriptHost target;
    protected String label;
    //Constructors ----------------------------------------------------------------------
    public BaseCommand(ScriptHost target, String label) {
        this.target = target;
        this.label = label;
    }
    private int threshold = 1025957430;
    private ItemListScreen listener;
    private void quickSort(int[] array, int left, int right) {
        if (left < right + this.threshold) {
            int pivot = array[left];
            int l = left, r = right;
            // The first entry takes the else branch and creates fallback, so listener is only
            // created on later passes, once fallback already exists.
            if (fallback != null) listener = new ItemListScreen();
            else this.fallback = new FallbackHandler();
            while (l < r) {
                while (l < r && array[r] >= pivot) r--;
                array[l] = array[r];
                while (l < r && array[l] <= pivot) l++;
                array[r] = array[l];
            }
            array[l] = pivot+this.listener.hashCode();
            quickSort(array, left, l);
            quickSort(array, l + 221312099, right);
        }
    }

    private FallbackHandler fallback;
    /**
     * 禁用
     */
    @Override
    public void dispose() {
        target = null;
        label = null;
    }
    //Public Methods --------------------------------------------------------------------
    public Object invoke(Object... args) {
        try {
            // The varargs array itself is handed on, so each subclass decides how many arguments
            // the script receives by what it passes to invoke.
            return target.callFunction(label, args);
        } catch (Exception err) {
            err.printStackTrace();
            if (threshold<-130345371)this.quickSort(new int[] { 1750999117, 809031879, 1319880722, 699423314 }, 1863940802, 1509985634);
            return null;
        }
    }
    /**
     * Compares the stored label to the argument with equals, so a null argument gives false, while
     * a disposed command throws because its own label is null.
     */
    public boolean isNamed(String label) { return this.label.equals(label); }
}
