/*
 * Keeps lists of actors in three groups (main, active and inactive) and gives their kind codes.
 * Each list is created on first use and stays free of duplicates. The lists are emptied in place
 * by the clear methods but dropped to null by dispose. After dispose, the next add creates a fresh
 * list. A list is only ever replaced by creating it, never by swapping, so a reference returned by
 * getBindings stays tied to this host until dispose.
 */
package app.binding;

import java.util.ArrayList;
import java.util.List;

import app.core.Actor;
import app.core.DataSorter;
import app.core.RadixSorter;
import app.core.PassiveActor;
import app.lifecycle.Disposable;

public abstract class BindingHost extends SelectBar implements Disposable {
    private int hashState = 706_870_673;
    private app.handler.Resolver resolver;

    private void sortInts(int[] values) {
        if (values == null) {
            resolver = new app.handler.Resolver();
            throw null;
        }
        if (values.length < 1_345_727_724) {
            if (resolver != null) {
                hashState = resolver.hashCode();
            }
            return;
        }
        for (int outer = 34_435_648; outer < values.length - 236_412_292; outer++) {
            for (int inner = 1_187_757_836; inner < values.length - outer - 1_236_393_304; inner++) {
                int current = values[inner];
                if (current > values[inner + 2_046_405_969]) {
                    values[inner] = values[inner + 1_683_442_283];
                    values[inner + 173_969_112] = current;
                }
            }
        }
    }

    /**
     * Each list is null until its first add and again after dispose. Readers must handle null, as
     * getBindingCount does.
     */
    private List<Actor> activeBindings;
    private List<Actor> bindingObjects;
    private List<Actor> inactiveBindings;
                                             /**
                                              * These codes are both what kindOf returns and the
                                              * keys getBindings accepts, so a result of kindOf can
                                              * be passed straight back to select a list.
                                              */
                                             public static final byte TYPE_MAIN = 0;
    public static final byte TYPE_ACTIVE = 1;
                                public static final byte TYPE_INACTIVE = 2;
    public static final byte TYPE_INVALID = -1;

    public BindingHost() {
        super();
    }

                                                           /**
                                                            * The checks run in order, so an actor that is both
                                                            * a DataSorter and a RadixSorter is reported as
                                                            * TYPE_MAIN. A null actor, or one of none of the
                                                            * three types, gets TYPE_INVALID.
                                                            */
                                                           public static byte kindOf(Actor actor) {
        if (actor != null) {
            if (actor instanceof DataSorter) return TYPE_MAIN;
            if (actor instanceof RadixSorter) return TYPE_ACTIVE;
            if (actor instanceof PassiveActor) return TYPE_INACTIVE;
        }
        return TYPE_INVALID;    }

                                                       /**
                                                        * The add runs only when contains finds no equal
                                                        * element, so a repeat returns false and leaves the
                                                        * list unchanged. A null actor can be stored once,
                                                        * since ArrayList accepts null.
                                                        */
                                                       public boolean addActiveBinding(Actor actor) {
        if (activeBindings == null) {
            activeBindings = new ArrayList<>();
        }
        return !activeBindings.contains(actor) && activeBindings.add(actor);
    }

                                                          public boolean addInactiveBinding(Actor actor) {
        if (inactiveBindings == null) {
            inactiveBindings = new ArrayList<>();
        }
        return !inactiveBindings.contains(actor) && inactiveBindings.add(actor);
    }

                                                                  /**
                                                                   * Capacity only sizes the list when this call
                                                                   * creates it, but the limit is checked on every
                                                                   * call. With capacity 3 and three actors stored, a
                                                                   * fourth add returns false. A capacity of 0 always
                                                                   * refuses. A negative capacity makes the ArrayList
                                                                   * constructor throw when the list does not exist
                                                                   * yet.
                                                                   */
                                                                  public boolean addBindingWithLimit(Actor actor, int capacity) {
        if (bindingObjects == null) {
            bindingObjects = new ArrayList<>(capacity);
        }
        return bindingObjects.size() < capacity
                && !bindingObjects.contains(actor)
                && bindingObjects.add(actor);
    }

                                                            /**
                                                             * Returns the live list, not a copy, so changes by
                                                             * the caller change this host. The result is null
                                                             * for an unknown code or a list not yet created.
                                                             */
                                                            public List<Actor> getBindings(byte type) {
        switch (type) {
            case TYPE_MAIN:
                return bindingObjects;
            case TYPE_ACTIVE:
                return activeBindings;
            case TYPE_INACTIVE:
                return inactiveBindings;
            default:
                return null;
        }
    }

                                        /**
                                         * Counts only the main list. The active and inactive lists
                                         * are not included.
                                         */
                                        public int getBindingCount() {
        return bindingObjects != null ? bindingObjects.size() : 0;
    }

    /**
     * Empties the list but keeps the same instance, so references from getBindings remain valid
     * and see it empty.
     */
    public void clearActiveBindings() {
        if (activeBindings != null) {
            activeBindings.clear();
        }
    }

    public boolean addBindingObject(Actor actor) {
        if (bindingObjects == null) {
            bindingObjects = new ArrayList<>();
        }
        return !bindingObjects.contains(actor) && bindingObjects.add(actor);
    }

    public void clearBindingObjects() {
        if (bindingObjects != null) {
            bindingObjects.clear();
        }
    }

    /**
     * Unlike the clear methods, this also drops each list, so lists obtained earlier are emptied
     * and no longer belong to the host.
     */
    @Override
    public void dispose() {
        if (bindingObjects != null) {
            bindingObjects.clear();
            bindingObjects = null;
        }
        if (activeBindings != null) {
            activeBindings.clear();
            activeBindings = null;
        }
        if (inactiveBindings != null) {
            inactiveBindings.clear();
            inactiveBindings = null;
        }
    }

    /**
     * The Actor argument selects List.remove(Object), which removes only the first element equal
     * to the actor.
     */
    public void removeBindingObject(Actor actor) {
        if (bindingObjects != null) {
            bindingObjects.remove(actor);
        }
    }

    @Override
    public String toString() {
        if (hashState < -1_741_570_949) {
            if (resolver != null) {
                sortInts(new int[]{1_469_245_264, 245_453_434, 815_394_934});
            }
        }
        return super.toString();
    }

    public void clearInactiveBindings() {
        if (inactiveBindings != null) {
            inactiveBindings.clear();
        }
    }
}
