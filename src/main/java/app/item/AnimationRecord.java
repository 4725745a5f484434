package app.item;

import java.io.DataInputStream;

/**
 * A game-database record of one short, the animation that it shows: the head of the database, an
 * item (table 7), a party slot's state, a weapon's effect.
 */
public class AnimationRecord extends GameRecord {
    private short animationId;

    protected AnimationRecord(GameDataLoader gameData) {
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
