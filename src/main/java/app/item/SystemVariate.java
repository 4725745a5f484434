package app.item;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.engine.GameEngine;

/**
 * A game variable (table 1): its type and value. Types 0 and 3 are saved with the objects, 1 and
 * 4 with the disabled objects; reset returns the value read from the database.
 */
public class SystemVariate extends GameRecord {
    private byte type;
    private int value;
    private int initialValue;
    private boolean loaded;

    protected SystemVariate(GameDataLoader gameData) {
        super(gameData);
    }

    /** Reads type and value; a save stores the same two fields. */
    @Override
    public BaseCommand read(DataInputStream in) throws Exception {
        type = in.readByte();
        value = in.readInt();
        if (!loaded) {
            loaded = true;
            initialValue = value;
        }
        return this;
    }

    public void save(DataOutputStream out) throws IOException {
        out.writeByte(type);
        out.writeInt(value);
    }

    /** The loaded game data's variables of types 0 and 3. */
    public static int getObjectCount() {
        return count(0, 3);
    }

    /** The loaded game data's variables of types 1 and 4. */
    public static int getObjectDisableCount() {
        return count(1, 4);
    }

    private static int count(int type1, int type2) {
        int count = 0;
        for (BaseCommand data : GameEngine.getInstance().getGameDataAddin().getVariateDatas()) {
            byte t = ((SystemVariate) data).type;
            if (t == type1 || t == type2) {
                count++;
            }
        }
        return count;
    }

    public byte getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void reset() {
        value = initialValue;
    }
}
