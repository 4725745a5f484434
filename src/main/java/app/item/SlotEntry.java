package app.item;

/** One of the eight slots of a party record: the animation of its state. */
public class SlotEntry extends AnimationRecord {

    protected SlotEntry(GameDataLoader gameData) {
        super(gameData);
    }

    public short getStateAnimationId() {
        return getAnimationId();
    }
}
