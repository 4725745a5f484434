package app.base;

import java.io.DataInputStream;

import app.core.Actor;
import app.resources.AbstractConfig;
import app.resources.Task;
import app.resources.TaskProvider;
import app.thumbnail.ComponentFactory;

/**
 * One element of a script page (SceneTree): how it runs (mode 0-5, jumpTarget for modes 4 and
 * 5), the task conditions that must all hold for the actor, and the actions then run on it, both
 * built by id through the ComponentFactory tables as RecordEntry builds its own. state is 1 once
 * the element matched, 0 when it did not, and 2 when SceneTree skipped it.
 */
public class ViewElement implements app.lifecycle.Disposable {

    private static final TaskProvider FACTORY = new ComponentFactory();

    public byte mode;
    public byte state;
    public short jumpTarget;

    private PageCache owner;
    private short scriptId;
    private short index;
    private Task[] conditions;
    private AbstractConfig[] actions;

    public ViewElement(PageCache owner) {
        this.owner = owner;
    }

    public void init(short scriptId, short index) {
        this.scriptId = scriptId;
        this.index = index;
    }

    /** Layout: byte mode, short jumpTarget, then the conditions and the actions, each a short count of short ids, every id followed by that node's own data. */
    public void read(DataInputStream stream) throws Exception {
        mode = stream.readByte();
        jumpTarget = stream.readShort();
        conditions = new Task[stream.readShort()];
        for (int i = 0; i < conditions.length; i++) {
            conditions[i] = FACTORY.getTask(stream.readShort());
            conditions[i].read(stream);
        }
        actions = new AbstractConfig[stream.readShort()];
        for (int i = 0; i < actions.length; i++) {
            actions[i] = FACTORY.getLabel(stream.readShort());
            actions[i].read(stream);
        }
    }

    /** A new target clears the outcome of the last pass. */
    public void resetTarget(Actor actor) {
        state = 0;
    }

    /** True when every condition holds for the actor; state records the outcome. */
    public boolean isReady(Actor actor) {
        for (Task condition : conditions) {
            if (!condition.matches(actor)) {
                state = 0;
                return false;
            }
        }
        state = 1;
        return true;
    }

    /** Runs the actions in order; an action that answers 2 ends the element there. */
    public void apply(Actor actor) {
        for (AbstractConfig action : actions) {
            if (action.resolveByte(actor) == 2) {
                break;
            }
        }
    }

    @Override
    public void dispose() {
        owner = null;
        if (conditions != null) {
            for (Task condition : conditions) {
                condition.dispose();
            }
            conditions = null;
        }
        if (actions != null) {
            for (AbstractConfig action : actions) {
                action.dispose();
            }
            actions = null;
        }
    }
}
