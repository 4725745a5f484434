package app.engine;

import app.script.ScriptHost;

import eMM446.ListenerManager;

/**
 * The engine's registry of actor-update listeners: an update of an actor's (kind, index) value is
 * handed to the listeners registered for it, or else to the script function onActorUpdate. A
 * restarted game (a new script) gets a new registry.
 */
public class ActorUpdater extends ListenerManager {
    private static ActorUpdater instance;
    private final ScriptHost script;

    private ActorUpdater(ScriptHost script) {
        super(script, "onActorUpdate");
        this.script = script;
    }

    public static ActorUpdater getInstance() {
        ScriptHost script = GameEngine.getInstance().getJsEngine();
        if (instance == null || instance.script != script) {
            instance = new ActorUpdater(script);
        }
        return instance;
    }
}
