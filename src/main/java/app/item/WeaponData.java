package app.item;

/** A weapon (job) record (table 13): the animation its effect shows. */
public class WeaponData extends AnimationRecord {

    protected WeaponData(GameDataLoader gameData) {
        super(gameData);
    }

    public short getEffectAnimationId() {
        return getAnimationId();
    }
}
