package app.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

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
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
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
