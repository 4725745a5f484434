package com.app;

import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A small big-endian data file that a test writes into the game's data folder, where
 * ResourceLoader finds it before the shipped assets.
 */
public final class DataFile {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    public DataFile b(int... values) throws IOException {
        for (int v : values) out.writeByte(v);
        return this;
    }

    public DataFile bool(boolean... values) throws IOException {
        for (boolean v : values) out.writeBoolean(v);
        return this;
    }

    public DataFile s(int... values) throws IOException {
        for (int v : values) out.writeShort(v);
        return this;
    }

    public DataFile i(int... values) throws IOException {
        for (int v : values) out.writeInt(v);
        return this;
    }

    public DataFile l(long value) throws IOException {
        out.writeLong(value);
        return this;
    }

    /** The bytes written so far, to read back as a loader reads its file. */
    public DataInputStream in() {
        return new DataInputStream(new ByteArrayInputStream(toBytes()));
    }

    public byte[] toBytes() {
        return bytes.toByteArray();
    }

    public void save(String name) throws IOException {
        write(name, toBytes());
    }

    /**
     * Writes a file into the data folder (ResourceLoader.getDataDir, known here before the game
     * starts), where it is read before the shipped asset of that name.
     */
    public static void write(String name, byte[]... parts) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory() + "/hardcore/data/"
                + RuntimeEnvironment.getApplication().getPackageName() + "/", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            for (byte[] part : parts) {
                stream.write(part);
            }
        }
    }
}
