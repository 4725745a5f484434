package app.core;

import app.render2.MapScene;

/** A plain scene actor with no data of its own beyond the actor's. */
public class SceneEntity extends Actor {

    public SceneEntity(MapScene scene) {
        super(scene);
    }
}
