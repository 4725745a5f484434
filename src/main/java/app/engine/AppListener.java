package app.engine;

import app.core2.ApplicationListener;

/**
 * Application listener of the game screen: the lifecycle callbacks plus onIdle.
 */
public interface AppListener extends ApplicationListener {
    void onIdle();
}
