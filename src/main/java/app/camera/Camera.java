package app.camera;

import java.io.DataInputStream;

import app.io.Loadable;

/**
 * A motion path: per-step x and y offsets that a projectile or a text offset animation follows.
 */
public class Camera implements Loadable {
    protected short[] offsetsX;
    protected short[] offsetsY;

    public short[] getOffsetsX() {
        return offsetsX;
    }

    public short[] getOffsetsY() {
        return offsetsY;
    }

    /** A short step count, then a short x and a short y offset per step. */
    @Override
    public void read(DataInputStream in) throws Exception {
        int count = in.readShort();
        offsetsX = new short[count];
        offsetsY = new short[count];
        for (int i = 0; i < count; i++) {
            offsetsX[i] = in.readShort();
            offsetsY[i] = in.readShort();
        }
    }
}
