package app.engine;

import eMM446.ListenerManager;

/**
 * The engine's registry of actor-update listeners: an update of an actor's (kind, index) value is
 * handed to the listeners registered for it, or else to the script function onActorUpdate.
 */
public class ActorUpdater extends ListenerManager {
    private static ActorUpdater instance;

    private ActorUpdater() {
        super(GameEngine.getInstance().getJsEngine(), "onActorUpdate");
    }

    public static ActorUpdater getInstance() {
        if (instance == null) {
            instance = new ActorUpdater();
        }
        return instance;
    }
}
