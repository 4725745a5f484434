package app.io;

import java.io.DataInputStream;

/**
 * A record that reads its fields from a data stream, in the order the data file stores them.
 */
public interface Loadable {
    void read(DataInputStream in) throws Exception;
}
