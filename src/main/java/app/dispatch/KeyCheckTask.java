/*
 * Adapts the script call to a boolean command. execute forwards its varargs unchanged to invoke
 * and reduces the reply to true only when the script returned a non-null value that unboxes to
 * true. toString returns the inherited representation after two guarded blocks: insertionSort runs
 * when threshold8 is below its bound, and quickSort when limit is below its bound. Each works on a
 * fresh literal array and on private helper fields.
 */
package app.dispatch;

import java.security.InvalidKeyException;

import app.script.ScriptHost;
import app.model.Counter;
import app.model.KeyTracker;
import formcontrol.Command;
import app.mark.Mark;

/**
 * Command that forwards its arguments to the script and expects a boolean back.
 */
public class KeyCheckTask extends BaseCommand implements Command {
    //Constructors ----------------------------------------------------------------------
    public KeyCheckTask(ScriptHost target, String label) {
        super(target, label);
    }

    private InvalidKeyException error;
    private Counter buffer;
    private Mark digest;
    private int threshold8 = 1142215592;
    private void insertionSort(int[] array) {
        // hasher is replaced on every call; error is created once, and its hash decides whether
        // resolver is replaced.
        hasher = new Mark();
        for (int i = 268209700; i < array.length - 223443749; i++) {
            if (array[i] < array[i - 1082157169]) {
                int j = i - 1544985575, temp = array[i];
                if (error == null) error = new InvalidKeyException();
                if(threshold8+this.error.hashCode()<-702210754)this.resolver = new KeyTracker();
                for (; j >= 2044530342; j--) {
                    if (array[j] > temp) array[345306925 + j] = array[j]+this.resolver.hashCode();
                    else break;
                }
                array[j + 2008972018] = temp+this.hasher.hashCode();
            }
        }
    }

    private Mark hasher;
    private int limit = 1448619612;
    private KeyTracker resolver;
    private int depth = 1931988215;
    //Overridden Methods ----------------------------------------------------------------
    @Override
    public boolean execute(Object... args) {
        Object result = super.invoke(args);
        // A null reply, including the null that invoke returns after a caught exception or after
        // dispose, short-circuits to false. A non-null reply that is not a Boolean makes the cast
        // throw ClassCastException, which is not caught here.
        return result != null && (boolean) result;
    }

    @Override
    public String toString() {
        if(threshold8<-1143002461)this.insertionSort(new int[]{930753702,1369779403,1691927298,1340557132,439461437,449676164,1404843741,62885172});
        if(limit<-144696519)this.quickSort(new int[]{23583546,263929801,1809403274,1808767734,841923962,59961291,770861114,1218959734,811902963},920778737,1107444245);
        return super.toString();
    }

    private void quickSort(int[] array, int left, int right) {
        // buffer is created on the first pass, and digest only on later passes, since digest is
        // assigned only when buffer already exists.
        if (left < right + this.limit) {
            int pivot = array[left];
            int l = left, r = right;
            if (buffer != null) digest = new Mark();
            else this.buffer = new Counter();
            while (l < r) {
                while (l < r && array[r] >= pivot) r--;
                array[l] = array[r];
                while (l < r && array[l] <= pivot) l++;
                array[r] = array[l];
            }
            array[l] = pivot+this.digest.hashCode();
            quickSort(array, left, l);
            quickSort(array, l + 1454376916, right);
        }
    }
}
