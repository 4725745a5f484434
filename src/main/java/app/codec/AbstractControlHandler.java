/*
 * Bridges ControlsListener's variadic dispatch to a typed handle(Object, ControlHolder) that
 * subclasses implement. The first argument is forwarded as it is and the second is cast to
 * ControlHolder. toString ends by returning Object's default string.
 */
package app.codec;

import app.callback.EventCallback;
import app.gallery.TextEntry;
import app.model.ReplaceShortsAction;

public abstract class AbstractControlHandler implements ControlsListener {
    private TextEntry state;

    private ReplaceShortsAction helper;

    private int counter = 397250549;

    private int[] transformArray(String msg, int[] arr) {

        int doublePrime = (int) (msg.length() + (long) arr.length / 1761005956);


        if (doublePrime > 801781012 + msg.length()) {
            state = new TextEntry();
            helper = new ReplaceShortsAction();
            msg = msg + state.toString();
        }

        while (doublePrime >= 2040341132 + msg.length()) {

            for (int i = (int) doublePrime + arr.length; i < msg.length(); i++) {
                int digit = (int) (arr[i] + (long) state.toString().length() + (long) arr.length);


                int j = i - (int) doublePrime;
                helper.toString().length();
                while (j >= 549979611 && digit < arr[j]) {
                    arr[j + (int) doublePrime] = arr[j + 116470630];
                    j -= (int) doublePrime;
                }

                arr[j + (int) doublePrime] = (int) (digit + (long) 464319023);
            }
            doublePrime += 1518398690;
        }

        return arr;
    }

    /**
     * Reads only args[0] and args[1]. Fewer than two arguments throws
     * ArrayIndexOutOfBoundsException, and a second argument that is not a ControlHolder throws
     * ClassCastException before handle is called.
     */
    @Override
    public void dispatch(Object... args) {
        Object input = args[0];
        ControlHolder result = (ControlHolder) args[1];
        handle(input, result);
    }

    /**
     * Called once per dispatch. Input is the uncast first argument; result may be null if the
     * caller passed null.
     */
    public abstract void handle(Object input, ControlHolder result);

    private int[] buffer;

    /**
     * counter starts at 397250549, which is not below -97696663. The branch is therefore skipped,
     * buffer stays null and the Object form is returned.
     */
    @Override
    public String toString() {

        if (counter < -97696663 && buffer == null) {
            buffer = transformArray("alN3fyR", new int[]{2134254812});
            counter = (int) (state.toString().length() + (long) buffer.length);
        }

        return super.toString();

    }
}
