package app.item;

import java.io.DataInputStream;

/**
 * The template an NpcActor is built from (the enemy table, 10): its kind, 39 growth curves (four
 * cubic coefficients over the level, then the stat's minimum and maximum) and its health bar.
 */
public class NpcTemplate extends CurveTable {
    private byte kind;
    private final AnimationBase bar = new AnimationBase();

    protected NpcTemplate(GameDataLoader gameData) {
        super(false);
    }

    @Override
    public BinaryReadable read(DataInputStream in) throws Exception {
        kind = in.readByte();
        super.read(in);
        bar.read(in);
        return this;
    }

    public byte getKind() {
        return kind;
    }

    public AnimationBase getAnimation() {
        return bar;
    }

    public float[] getGrowthData(int index) {
        return getCurve(index);
    }
}
