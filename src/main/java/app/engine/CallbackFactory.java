package app.engine;

import ui.overlay.Callback;
import app.script.ScriptHost;

/**
 * Makes the callback a script names: completing it calls that script function with the result.
 * A failure of the function reaches the caller (threadRun then reports false).
 */
final class CallbackFactory {
    static Callback create(String function) {
        final ScriptHost host = GameEngine.getInstance().getJsEngine();
        return new Callback() {
            @Override
            public void accept(Object result) {
                try {
                    host.callFunction(function, result);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }
}
