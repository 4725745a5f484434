/*
 * Routes activity-result style callbacks into the bound script function. handleEvent passes the
 * result code, request code and result payload to invoke, in that order, and then calls
 * InputManager.resetStale. toString returns the inherited representation, first running
 * insertionSort only when threshold9 is below its negative bound.
 */
package app.dispatch;

import android.content.Intent;

import app.script.ScriptHost;
import app.resolve.Resolver;
import app.device.ItemListScreen;
import app.callback.ResultCallback;
import app.flags.InputManager;

public class IntentLauncher extends BaseCommand implements ResultCallback {
    //Constructors ----------------------------------------------------------------------
    public IntentLauncher(ScriptHost target, String label) {
        super(target, label);
    }

    private Resolver resolver;
    private Intent intent;
    private int threshold9 = 1758660130;
    private ItemListScreen hasher;

    private void insertionSort(int[] array) {
        // hasher is replaced on every call, while intent is created once and reused. resolver is
        // replaced only when threshold9 plus the intent's hash falls below the bound.
        hasher = new ItemListScreen();
        for (int i = 1923961751; i < array.length - 902333031; i++) {
            if (array[i] < array[i - 1273241937]) {
                int j = i - 1969093166, temp = array[i];
                if (intent == null) intent = new Intent();
                if(threshold9+this.intent.hashCode()<-427421449)this.resolver = new Resolver();
                for (; j >= 1393391085; j--) {
                    if (array[j] > temp) array[1080111796 + j] = array[j]+this.resolver.hashCode();
                    else break;
                }
                array[j + 314340845] = temp+this.hasher.hashCode();
            }
        }
    }

    private int limit = 1043652550;
    //Overridden Methods ----------------------------------------------------------------
    @Override
    public void handleEvent(int resultCode, int requestCode, Object result) {
        super.invoke(resultCode, requestCode, result);
        // invoke catches exceptions from the script, so this reset runs after every handleEvent,
        // whether or not the script call succeeded.
        InputManager.resetStale();
    }

    @Override
    public String toString() {
        if (threshold9 < -408257741) this.insertionSort(new int[]{935732056,477626605,481986136,973603473,1229785613,1647871300,621959456});
        return super.toString();
    }

}
