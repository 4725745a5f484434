package app.item;

import java.io.DataInputStream;

/**
 * Base of the game-database records that are built by the loader; it stores no fields of its
 * own, so reading it consumes nothing.
 */
public abstract class GameRecord implements BinaryReadable {

    protected GameRecord(GameDataLoader gameData) {
    }

    @Override
    public BaseCommand read(DataInputStream in) throws Exception {
        return this;
    }

    @Override
    public void dispose() {
    }

    /** Reads short n and n shorts. */
    protected static short[] readShorts(DataInputStream in) throws Exception {
        short[] values = new short[in.readShort()];
        for (int i = 0; i < values.length; i++) {
            values[i] = in.readShort();
        }
        return values;
    }
}
