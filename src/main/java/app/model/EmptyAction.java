package app.model;

import java.io.DataInputStream;

import app.resources.AbstractConfig;
import app.resources.Level;

/**
 * The script actions in ComponentFactory's action table of which nothing tells what they do: their
 * records carry no fields and running one changes nothing. Each stays a class of its own, a
 * subclass of this, so that every index of the table still yields its own type.
 */
public class EmptyAction extends AbstractConfig {

    @Override
    public byte resolveByte(Level level) {
        return 0;
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
    }
}
