package app.device;

import app.engine.GameEngine;
import app.ui.Panel;

/**
 * Base of the script's screens: a panel stepped while the script waits on it, then disposed. Its
 * host is the game, which it asks to repaint, flush and restore the screen.
 */
public abstract class DisposablePanel implements Panel {
    protected GameEngine host = GameEngine.getInstance();

    public abstract void update();

    @Override
    public void dispose() {
    }
}
