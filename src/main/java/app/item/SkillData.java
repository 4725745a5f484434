package app.item;

import java.io.DataInputStream;

/**
 * A skill (table 4): a ChannelConfig record followed by its animation id. The primary tracks are
 * the stat modifiers a hit applies, the flagged curves the stats scaled by the caster's, and
 * maxCount the longest duration (none when 0 or less).
 */
public class SkillData extends ChannelConfig implements StatSource {
    private short animationId;

    protected SkillData(GameDataLoader gameData) {
        super(gameData);
    }

    @Override
    public BinaryReadable read(DataInputStream in) throws Exception {
        super.read(in);
        animationId = in.readShort();
        return this;
    }

    public short getAnimationId() {
        return animationId;
    }

    public ItemStatRange[] getModifiers() {
        return getPrimaryTracks();
    }

    public boolean isScaled(int index) {
        return isFlagged(index);
    }

    @Override
    public boolean isPercent(int index) {
        return isScaled(index);
    }

    public boolean hasDurationCap() {
        return getMaxCount() > 0;
    }

    public int getMaxDuration() {
        return getMaxCount();
    }

    public short getDefaultFlags() {
        return getFeatureFlags();
    }
}
