package app.resources;

import java.io.DataInputStream;

import app.lifecycle.Disposable;

/**
 * A node of an event script (a task or a step): reads its own fields after its id, and may hold
 * something to free.
 */
public abstract class ResourceNode implements Disposable {

    public abstract void read(DataInputStream stream) throws Exception;

    @Override
    public void dispose() {
    }
}
