package app.io;

import java.io.IOException;
import java.io.InputStream;

import util.StreamUtils;

/**
 * Reads whole streams into memory.
 */
public final class StreamReader {
    private static final StreamReader instance = new StreamReader();

    public static StreamReader getInstance() {
        return instance;
    }

    public byte[] readAll(InputStream in) {
        return readBytes(in);
    }

    /**
     * Reads the stream to its end and closes it; returns null if reading fails.
     */
    public byte[] readBytes(InputStream in) {
        try {
            return StreamUtils.readBytes(in, 0);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
