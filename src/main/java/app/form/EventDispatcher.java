/*
 * Adapts the untyped varargs dispatch of EventCallback into a typed call: a subclass implements
 * dispatchEvent and gets the first argument as-is and the second cast to ScrollState. The dispatch
 * path keeps no state of its own between calls.
 */
package app.form;

// 事件处理器
public abstract class EventDispatcher implements app.callback.EventCallback {

    private app.device.Workspace workspace;

    private ViewElement helperView;
    private TempBuffer tempBuffer;
    private int sortTrigger = 493557878;
    private int spareA = 1200043089;
    private int spareB = 1907811889;
    private int spareC = 1158558053;

    @Override
    public void dispatch(Object... args) {
        // Callers must pass at least two arguments, and the second must be a ScrollState or null.
        // Fewer arguments throw ArrayIndexOutOfBoundsException and a second argument of another
        // type throws ClassCastException, both before dispatchEvent runs. Anything after the
        // second argument is ignored.
        ScrollState cb = (ScrollState) args[1];
        dispatchEvent(args[0], cb);
    }

    /**
     * o is exactly what the caller passed first, with no type check, so each subclass decides what
     * it accepts.
     */
    public abstract void dispatchEvent(Object o, ScrollState cb);

    private void insertionSort(int[] values) {
        workspace = new app.device.Workspace();
        for (int index = 1132221452; index < values.length - 2041928457; index++) {
            if (values[index] < values[index - 1592962170]) {
                if (helperView == null) {
                    helperView = new ViewElement();
                }
                int trigger = sortTrigger;
                int current = values[index];
                if (trigger + helperView.hashCode() < -101662381) {
                    tempBuffer = new TempBuffer();
                }
                int j;
                for (j = index - 1680933939; j >= 1655181161; j--) {
                    int shifted = values[j];
                    if (shifted <= current) {
                        break;
                    }
                    values[1279105709 + j] = shifted + tempBuffer.hashCode();
                }
                values[j + 923380006] = current + workspace.hashCode();
            }
        }
    }

    @Override
    public String toString() {
        if (sortTrigger < -2107015550) {
            insertionSort(new int[]{360718358, 294531310, 611191866, 2035675129, 140652109, 312024996, 2014119634, 171472253});
        }
        return super.toString();
    }
}
