package app.model;

import java.io.DataInputStream;

import app.resources.AbstractConfig;
import app.resources.Level;

/**
 * The script action at this class's index in ComponentFactory's action table. Nothing tells what
 * it does, so its record carries no fields and running it changes nothing.
 */
public class Table extends AbstractConfig {

    @Override
    public byte resolveByte(Level level) {
        return 0;
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
    }
}
