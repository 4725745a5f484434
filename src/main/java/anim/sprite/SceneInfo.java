package anim.sprite;

import app.animation2.AnimationBase;
import app.engine.GameEngine;
import app.lifecycle.ResourceOwner;
import app.render.ResourceLoader;
import app.render2.MapScene;

/**
 * The tile map add-in: loads the tile map of a scene (asset ResourceLoader.appendCount of the
 * scene id) over the tile images of the scene add-in's animation bank, sized to the stage.
 */
public class SceneInfo extends AnimationBase {
    private GameEngine engine;
    private MapScene scene;
    /** The map loaded last. */
    private TileMap map;

    @Override
    public void setCallback(GameEngine engine) {
        this.engine = engine;
        super.register(this);
    }

    @Override
    public void onEvent(ResourceOwner sender, Object data) {
        if (data instanceof MapScene) {
            scene = (MapScene) data;
        }
    }

    /**
     * With loadImages the map's tile sets (MapScene.getTileSets) are loaded first; sets already
     * loaded are kept.
     */
    public TileMap getSceneAt(int sceneId, boolean loadImages) throws Exception {
        short[] tileSets = scene.getTileSets();
        if (loadImages && tileSets != null) {
            int[] groups = new int[tileSets.length];
            for (int i = 0; i < groups.length; i++) {
                groups[i] = tileSets[i];
            }
            scene.loadMLGs(groups);
        }
        TileMap map = new TileMap(scene.getAnimator().getImages());
        map.load(ResourceLoader.appendCount(new StringBuilder(), sceneId).toString());
        map.init(engine.getVirtualWidth(), engine.getVirtualHeight(), 0, 0);
        return this.map = map;
    }

    /**
     * The stage's size, once the stage is shown: a map loaded before (by the script's start) takes
     * it as its view.
     */
    public void setViewSize(int width, int height) {
        if (map != null) {
            map.init(width, height, 0, 0);
        }
    }

    /** Drops what the maps share (render cache, canvas) before the next map. */
    public void reset() {
        TileMap.disposeShared();
    }

    @Override
    public void dispose() {
        reset();
        scene = null;
        map = null;
        engine = null;
    }
}
