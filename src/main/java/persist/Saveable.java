package persist;

import java.io.DataOutputStream;

/** Something that writes its state into a save. */
public interface Saveable {
    void save(DataOutputStream out) throws Exception;
}
