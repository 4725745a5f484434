package app.resources;

/**
 * Base of the conditions (Task) of an event page.
 */
public abstract class TaskBase extends ResourceNode {

    /** The game data the conditions test. */
    protected app.item.GameDataLoader gameData = app.engine.GameEngine.getInstance().getGameDataAddin();

    /** The unit at that index of the team (the battle scene's units), or null. */
    protected app.core.Actor getMember(app.render2.BattleScene team, short index) {
        return team == null ? null : team.getUnitAt(index);
    }

    /** The child of parent at that index, or null. */
    protected app.core.Actor getChild(app.core.Actor parent, short index) {
        return parent == null || index < 0 || index >= parent.getChildren().size() ? null : parent.getChildren().get(index);
    }
}
