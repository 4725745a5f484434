package GqNh430;

import java.util.ArrayList;

import app.lifecycle.Disposable;
import app.transition.TransitionHandle;
import app.transition.TransitionListener;

/**
 * The stages of a scene switch: trigger runs every listener, in the order added, with the same
 * arguments.
 */
public class LookupTable implements Disposable {
    private ArrayList<TransitionListener> listeners = new ArrayList<TransitionListener>();

    public void addListener(TransitionListener listener) {
        listeners.add(listener);
    }

    public void trigger(TransitionHandle handle, float progress, float counter, int variant) {
        for (TransitionListener listener : listeners) {
            listener.onTransition(handle, progress, counter, variant);
        }
    }

    @Override
    public void dispose() {
        listeners.clear();
        listeners = null;
    }
}
