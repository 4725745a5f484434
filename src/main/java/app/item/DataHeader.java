package app.item;

/** The head of the game database: the animation the game starts with. */
public class DataHeader extends AnimationRecord {

    protected DataHeader(GameDataLoader gameData) {
        super(gameData);
    }
}
