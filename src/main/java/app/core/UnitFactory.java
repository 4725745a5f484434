package app.core;

import app.engine.GameEngine;
import app.render2.MapScene;

/**
 * The scene's actor factory (MapScene.findActor): makes the actor of a unit record by its kind
 * (the record's first template value): 0 a hero (ActorDefinition, what the scene's unit pool
 * holds), 1 an NPC of an enemy template, any other a plain actor. format fills the text of that
 * id with the arguments.
 */
public class UnitFactory implements ActorFactory {

    @Override
    public Actor decodeBlock(MapScene scene, short kind, short id) {
        switch (kind) {
            case 0:
                return new ActorDefinition(scene);
            case 1:
                return new NpcActor(scene);
            default:
                return new BasicActor(scene);
        }
    }

    @Override
    public Object format(int index, Object... args) {
        return String.format(GameEngine.getInstance().getText(index), args);
    }
}
