package util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers for file handles.
 */
public final class StreamUtils {
    /**
     * Reads the stream to its end; the estimated size only sizes the first buffer.
     */
    public static byte[] readBytes(InputStream input, int estimatedSize) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(0, estimatedSize));
        byte[] buffer = new byte[4096];
        int n;
        while ((n = input.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
