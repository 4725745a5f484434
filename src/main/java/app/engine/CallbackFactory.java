package app.engine;

import ui.overlay.Callback;
import app.dispatch.SortingCommand;

/**
 * Makes the callback a script names: completing it calls that script function with the result.
 */
final class CallbackFactory {
    static Callback create(String function) {
        return new SortingCommand(GameEngine.getInstance().getJsEngine(), function);
    }
}
