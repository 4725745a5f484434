package app.goods;

import java.io.DataInputStream;

import app.resources.Level;
import app.resources.Task;

/**
 * The task conditions in ComponentFactory's task table of which nothing tells what they test: their
 * records carry no fields and they never block a match. Each stays a class of its own, a subclass
 * of this, so that every index of the table still yields its own type.
 */
public class EmptyCondition extends Task {

    @Override
    public boolean matches(Level level) {
        return true;
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
    }
}
