package app.goods;

import java.io.DataInputStream;

import app.resources.Level;
import app.resources.Task;

/**
 * The task condition at this class's index in ComponentFactory's task table. Nothing tells what it
 * tests, so its record carries no fields and it never blocks a match.
 */
public class ChainCondition extends Task {

    @Override
    public boolean matches(Level level) {
        return true;
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
    }
}
