package app.ui;

import app.core.Actor;
import app.lifecycle.Disposable;

/**
 * Receiver of a command's callbacks: a sprite value, an idle actor, a click, and one pending
 * target that is run on request.
 */
public abstract class CommandHandler implements Disposable {
    public abstract void setPendingTarget(String target);

    public abstract void runPending();

    public abstract void onIdle(int index, Actor actor);

    public abstract void onClicked();

    public abstract void onSprite(int value);
}
