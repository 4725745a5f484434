package app.context;

import java.io.DataOutputStream;

/**
 * Something that writes its state into a save stream.
 */
public interface Context2 {
    void write(DataOutputStream out) throws Exception;
}
