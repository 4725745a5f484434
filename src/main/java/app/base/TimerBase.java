package app.base;

import app.io.DataWriter;
import app.lifecycle.Disposable;
import app.render.ResourceLoader;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * A record kept in a file of its own under the data folder. A subclass names the file and writes
 * and reads its contents.
 */
public abstract class TimerBase implements Disposable {
    protected abstract String getName();

    public abstract void write(DataOutputStream out) throws Exception;

    public abstract void read(DataInputStream in) throws Exception;

    public void save() {
        try {
            DataWriter out = new DataWriter(getName());
            try {
                write(out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the record back; a record never saved leaves the state as it is.
     */
    public void load() {
        File file = new File(ResourceLoader.getDataDir() + getName());
        if (!file.exists()) {
            return;
        }
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try {
                read(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the saved record.
     */
    public void clearAll() {
        new File(ResourceLoader.getDataDir() + getName()).delete();
    }

    @Override
    public void dispose() {
    }
}
