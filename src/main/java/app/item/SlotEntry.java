package app.item;

import java.io.DataInputStream;

/** One of the eight slots of a party record: the animation of its state. */
public class SlotEntry extends GameRecord {
    private short stateAnimationId;

    protected SlotEntry(GameDataLoader gameData) {
        super(gameData);
    }

    @Override
    public BaseCommand read(DataInputStream in) throws Exception {
        stateAnimationId = in.readShort();
        return this;
    }

    public short getStateAnimationId() {
        return stateAnimationId;
    }
}
