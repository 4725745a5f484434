package app.item;

import java.io.DataInputStream;

/**
 * How an actor shows a change of a value (the sprite table, 3): one clip per kind of change (0
 * damage and 1 heal of health, 6 and 7 of stat 33), each with its speed and its quick and slow
 * frame lists.
 */
public class EffectDefinition extends GameRecord {
    /** One clip: its speed. */
    public static class Clip {
        private short speed;

        public short getSpeed() {
            return speed;
        }
    }

    private Clip[] clips;
    private short[][] quickFrames;
    private short[][] slowFrames;

    protected EffectDefinition(GameDataLoader gameData) {
        super(gameData);
    }

    @Override
    public BaseCommand read(DataInputStream in) throws Exception {
        int n = in.readByte();
        clips = new Clip[n];
        quickFrames = new short[n][];
        slowFrames = new short[n][];
        for (int i = 0; i < n; i++) {
            clips[i] = new Clip();
            clips[i].speed = in.readShort();
            quickFrames[i] = readShorts(in);
            slowFrames[i] = readShorts(in);
        }
        return this;
    }

    public Clip getClip(int index) {
        return clips[index];
    }

    public short[] getQuickFrames(int index) {
        return quickFrames[index];
    }

    public short[] getSlowFrames(int index) {
        return slowFrames[index];
    }
}
