package app.item;

/** An item record (table 7): the animation it shows. */
public class ItemData extends AnimationRecord {

    protected ItemData(GameDataLoader gameData) {
        super(gameData);
    }
}
