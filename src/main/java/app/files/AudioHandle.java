/*
 * Wraps a java.io.File together with a Files.FileType that decides where its bytes come from.
 * Classpath handles, and Internal or Local handles whose file is missing on disk, are opened as
 * classpath resources through AudioHandle.class. Other handles are read from disk, and toFile
 * resolves External paths under Gdx.files' external storage path. length2 and exists2 make a
 * similar choice, though only openStream falls back to the classpath for Local. readAllBytes joins
 * openStream with a buffer sized from length2, and the path, name and equality helpers use the
 * path with backslashes turned into forward slashes.
 */
package app.files;

import app.core2.Files;
import app.core2.Gdx;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import util.FileRuntimeException;
import util.StreamUtils;

public class AudioHandle {

    /**
     * Path as given to the constructor; for External storage it is relative to the external
     * storage root and only toFile adds that root.
     */
    protected File file;
    /**
     * Picks the read path in length2, exists2 and openStream, and takes part in equals and
     * hashCode.
     */
    protected Files.FileType storage;

    /**
     * Leaves file and storage null, so a subclass must set both before calling any other method.
     */
    protected AudioHandle() {
    }

    protected AudioHandle(String fileName, Files.FileType FileType) {
        this.storage = FileType;
        this.file = new File(fileName);
    }

    protected AudioHandle(File file, Files.FileType FileType) {
        this.file = file;
        this.storage = FileType;
    }

    /**
     * Initial buffer size for readAllBytes; a length of 0, whether the file is empty or the size
     * could not be read, falls back to 512 bytes.
     */
    private int bufferSize() {
        int size = (int) length2();
        return size == 0 ? 512 : size;
    }

    /**
     * For classpath-backed handles the size is the resource stream's available() count, and any
     * exception from it yields 0; openStream throws first if the resource is missing. Disk handles
     * use File.length, which gives 0 for a missing file.
     */
    public long length2() {
        if (storage == Files.FileType.Classpath || (storage == Files.FileType.Internal && !file.exists())) {
            InputStream input = openStream();
            try {
                return input.available();
            } catch (Exception ignored) {
            } finally {
                StreamUtils.closeQuietly(input);
            }
            return 0;
        }
        return toFile().length();
    }

    /**
     * An empty path makes the child just the name, because new File("", name) would resolve
     * against the root and give "/name".
     */
    public AudioHandle resolveChild(String name) {
        if (file.getPath().length() == 0)
            return new AudioHandle(new File(name), storage);
        return new AudioHandle(new File(file, name), storage);
    }

    /**
     * Local, Absolute and External handles reach the disk check after the switch; only Internal
     * and Classpath consult the classpath.
     */
    public boolean exists2() {
        switch (storage) {
            case Internal:
                if (toFile().exists()) return true;
                // Internal files missing on disk fall back to the classpath.
            case Classpath:
                // The leading "/" makes Class.getResource look from the classpath root, not
                // relative to the app.files package, and resource names need forward slashes.
                String path = file.getPath().replace('\\', '/');
                return AudioHandle.class.getResource("/" + path) != null;
        }
        return toFile().exists();
    }

    /**
     * Local shares the classpath fallback here even though exists2 does not look at the classpath
     * for Local handles.
     */
    public InputStream openStream() {
        if (storage == Files.FileType.Classpath || (storage == Files.FileType.Internal && !toFile().exists())
                || (storage == Files.FileType.Local && !toFile().exists())) {
            String path = file.getPath().replace('\\', '/');
            InputStream input = AudioHandle.class.getResourceAsStream("/" + path);
            if (input == null) throw new FileRuntimeException("File not found: " + file + " (" + storage + ")");
            return input;
        }
        try {
            return new FileInputStream(toFile());
        } catch (Exception ex) {
            // Opening a directory fails like a missing file, so it is checked separately to give a
            // clearer message.
            if (toFile().isDirectory())
                throw new FileRuntimeException("Cannot open a stream to a directory: " + file + " (" + storage + ")",
                        ex);
            throw new FileRuntimeException("Error reading file: " + file + " (" + storage + ")", ex);
        }
    }

    /**
     * The stream is closed in finally whether reading succeeds or throws.
     */
    public byte[] readAllBytes() {
        InputStream in = openStream();
        try {
            return StreamUtils.readBytes(in, bufferSize());
        } catch (IOException ex) {
            throw new FileRuntimeException("Error reading file: " + this, ex);
        } finally {
            StreamUtils.closeQuietly(in);
        }
    }

    public BufferedInputStream openBuffered(int size) {
        return new BufferedInputStream(openStream(), size);
    }

    /**
     * Only the last dot counts: "theme.ogg" gives "ogg", "a.tar.gz" gives "gz", and a name with no
     * dot gives "".
     */
    public String getExtension() {
        String name = file.getName();
        int dotIndex = name.lastIndexOf('.');
        if (dotIndex == -1) return "";
        return name.substring(dotIndex + 1);
    }

    public File toFile() {
        if (storage == Files.FileType.External) return new File(Gdx.files.getExternalStoragePath(), file.getPath());
        return file;
    }

    /**
     * Comparing normalized paths makes "sfx\\hit.wav" and "sfx/hit.wav" with the same storage
     * equal, and hashCode uses the same two values.
     */
    public boolean equals(Object object) {
        if (!(object instanceof AudioHandle)) return false;
        AudioHandle other = (AudioHandle) object;
        return storage == other.storage && getPath().equals(other.getPath());
    }

    public int hashCode() {
        final int PRIME = 67;
        int result = 37 + storage.hashCode();
        result = PRIME * result + getPath().hashCode();
        return result;
    }

    public Files.FileType getStorage() {
        return storage;
    }

    public String getName() {
        return file.getName();
    }

    /**
     * A path with no parent becomes "/" for Absolute handles and "" otherwise; resolveChild treats
     * the empty path as having no parent.
     */
    public AudioHandle getParent() {
        File parent = file.getParentFile();
        if (parent == null) {
            if (storage == Files.FileType.Absolute)
                parent = new File("/");
            else
                parent = new File("");
        }
        return new AudioHandle(parent, storage);
    }

    public String getPath() {
        return file.getPath().replace('\\', '/');
    }

    public String toString() {
        return file.getPath().replace('\\', '/');
    }

    /**
     * Drops text from the last dot on: "a.b.ogg" gives "a.b", and a name without a dot is returned
     * whole.
     */
    public String getBaseName() {
        String name = file.getName();
        int dotIndex = name.lastIndexOf('.');
        if (dotIndex == -1) return name;
        return name.substring(0, dotIndex);
    }
}
