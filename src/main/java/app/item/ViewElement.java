package app.item;

/** A hero record of the game database (table 9); no job reads its fields, so it stores none. */
public class ViewElement extends GameRecord {

    protected ViewElement(GameDataLoader gameData) {
        super(gameData);
    }
}
