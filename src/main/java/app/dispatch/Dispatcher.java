package app.dispatch;

import app.script.ScriptHost;
import app.timer.TimerEntry;
import app.timer.TimerListener;

/**
 * Timer listener that calls the named script function with the timer and its elapsed seconds.
 */
public class Dispatcher extends BaseCommand implements TimerListener {
    public Dispatcher(ScriptHost target, String label) {
        super(target, label);
    }

    @Override
    public void onTick(TimerEntry entry, int count) {
        invoke(entry, count);
    }
}
