package app.ui;

import app.lifecycle.Disposable;

/**
 * A panel that the game steps and later disposes.
 */
public interface Panel extends Disposable {
}
