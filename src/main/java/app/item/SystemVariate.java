package app.item;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A game variable (table 1): its type and value. Types 0 and 3 are saved with the objects, 1 and
 * 4 with the disabled objects; reset returns the value read from the database.
 */
public class SystemVariate extends GameRecord {
    private static int objectCount;
    private static int objectDisableCount;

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
            if (type == 0 || type == 3) {
                objectCount++;
            } else if (type == 1 || type == 4) {
                objectDisableCount++;
            }
        }
        return this;
    }

    public void save(DataOutputStream out) throws IOException {
        out.writeByte(type);
        out.writeInt(value);
    }

    public static int getObjectCount() {
        return objectCount;
    }

    public static int getObjectDisableCount() {
        return objectDisableCount;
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
