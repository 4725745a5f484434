package app.item;

/** A state (table 14), the timed effect of a skill: stored as a skill record. */
public class StateData extends SkillData {

    protected StateData(GameDataLoader gameData) {
        super(gameData);
    }

    public short getStateAnimationId() {
        return getAnimationId();
    }
}
