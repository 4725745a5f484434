package app.render2;

import anim.sprite.TileMap;
import app.core.Actor;
import app.engine.GameEngine;
import app.resources.Callback;
import app.resources.LevelRunner;
import app.scene.Scene;

/**
 * Base of the play field: the part of a unit's update that runs its event pages, and the tile
 * query at a point of the screen. One event page runs at a time: the engine's event runner starts
 * it, and its steps then advance once per update of its unit until they end.
 */
public abstract class SceneBase extends Scene implements Callback {
    private Actor eventUnit;
    private Actor checkedUnit;

    /**
     * While no page runs and events are on, a unit with an event table hands itself to the runner,
     * which starts the first page whose conditions match.
     */
    public void updateUnit(Actor unit, boolean runEvents) {
        LevelRunner runner = (LevelRunner) GameEngine.getInstance().getModule(GameEngine.LEVELS);
        if (eventUnit == unit) {
            if (runner.advance()) {
                eventUnit = null;
            }
        } else if (eventUnit == null && runEvents && unit.getStage() != null && !unit.isActive2()) {
            checkedUnit = unit;
            runner.setCallback(this);
            unit.accept(runner);
            checkedUnit = null;
        }
    }

    /** The runner started a page of the unit being checked; its steps run from its next update. */
    @Override
    public void run() {
        eventUnit = checkedUnit;
    }

    /**
     * The category (TileMap.getTileCategory) of the tile under a screen point; kinds up to the
     * map's tile depth count as blocking.
     */
    public byte getTileCategoryAt(TileMap map, int screenX, int screenY, boolean ignoreFlag, boolean checkEven) {
        int x = screenX + TileMap.getCameraX() + TileMap.getScrollAccumX() - TileMap.getCameraOffsetX();
        int y = screenY - TileMap.getBorderLeft() + TileMap.getCameraY() + TileMap.getScrollAccumY()
                - TileMap.getCameraOffsetY();
        return map.getTileCategory(x, y, ignoreFlag, GameEngine.getInstance().getSceneAddin().getTileDepth(),
                checkEven);
    }
}
