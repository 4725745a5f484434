package app.item;

import java.io.DataInputStream;

/** An item record (table 7): the animation it shows. */
public class ItemData extends GameRecord {
    private short animationId;

    protected ItemData(GameDataLoader gameData) {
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
