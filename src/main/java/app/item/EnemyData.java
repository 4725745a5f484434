package app.item;

/** An enemy record of the game database (table 10): the template its NPC actors are built from. */
public class EnemyData extends NpcTemplate {

    protected EnemyData(GameDataLoader gameData) {
        super(gameData);
    }
}
