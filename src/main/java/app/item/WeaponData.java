package app.item;

import java.io.DataInputStream;

/** A weapon (job) record (table 13): the animation its effect shows. */
public class WeaponData extends GameRecord {
    private short effectAnimationId;

    protected WeaponData(GameDataLoader gameData) {
        super(gameData);
    }

    @Override
    public BaseCommand read(DataInputStream in) throws Exception {
        effectAnimationId = in.readShort();
        return this;
    }

    public short getEffectAnimationId() {
        return effectAnimationId;
    }
}
