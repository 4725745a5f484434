package app.lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the engine's add-ins. An add-in registers itself when the engine starts it, and so
 * shares itself: the engine offers each add-in, before starting it, every add-in registered so
 * far, and announces a newly registered one to the others, all through onEvent, so that each can
 * pick up the ones it works with (by type).
 */
public class ResourceOwner {
    private static final List<ResourceOwner> registered = new ArrayList<ResourceOwner>();

    protected void register(ResourceOwner owner) {
        if (!registered.contains(owner)) {
            registered.add(owner);
        }
    }

    /**
     * Takes this add-in out of the registry, so that it is offered to no one later.
     */
    public void release() {
        registered.remove(this);
    }

    /**
     * Receives a resource from another add-in. The default ignores it.
     */
    public void onEvent(ResourceOwner sender, Object data) {
    }

    /**
     * Gives the owner every registered add-in, the sender being the resource itself.
     */
    public static void offerTo(ResourceOwner owner) {
        for (ResourceOwner other : new ArrayList<ResourceOwner>(registered)) {
            if (other != owner) {
                owner.onEvent(other, other);
            }
        }
    }

    /**
     * Gives a registered owner to every other registered add-in.
     */
    public static void announce(ResourceOwner owner) {
        if (registered.contains(owner)) {
            introduce(owner);
        }
    }

    /**
     * Gives an owner to every registered add-in before it has started and registered itself.
     */
    public static void introduce(ResourceOwner owner) {
        for (ResourceOwner other : new ArrayList<ResourceOwner>(registered)) {
            if (other != owner) {
                other.onEvent(owner, owner);
            }
        }
    }

    public static void clear() {
        registered.clear();
    }
}
