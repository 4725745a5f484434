package app.item;

import java.io.DataInputStream;

/** The head of the game database: the animation the game starts with. */
public class DataHeader extends GameRecord {
    private short animationId;

    protected DataHeader(GameDataLoader gameData) {
        super(gameData);
    }

    @Override
    public BaseCommand read(DataInputStream in) throws Exception {
        animationId = in.readShort();
        return this;
    }

    public short getAnimationId() {
        return animationId;
    }
}
