package app.io;

import app.render.ResourceLoader;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * A data stream that scripts write: to a file under the data folder, where newDataInputStream
 * reads it back, or to memory.
 */
public class DataWriter extends DataOutputStream {
    public DataWriter() {
        super(new ByteArrayOutputStream());
    }

    public DataWriter(String file) {
        super(open(new File(ResourceLoader.getDataDir() + file)));
    }

    private static FileOutputStream open(File file) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try {
            return new FileOutputStream(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
