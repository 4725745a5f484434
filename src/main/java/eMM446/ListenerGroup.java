/*
 * A bucket of listeners for one (actor, kind, index) key. A group can be matched by actor id or by
 * actor reference. When matched by actor, it re-resolves its cached actor through GameEngine from
 * the stored id whenever the reference is missing or invalid. notifyListeners passes the cached
 * actor to every listener, so a group built only from an id carries a null actor until
 * matchesActor has resolved it. After dispose the listener list is null, and the group must not be
 * used again.
 */
package eMM446;

import java.util.ArrayList;

import app.engine.GameEngine;

import app.model.TextBuffer2;

import app.core.Actor;

import app.lifecycle.Disposable;

public class ListenerGroup implements Disposable {
    private TextBuffer2 sourceState;
    private int stateHash = 150215990;
    private Actor actor;
    /**
     * -1 means no id; for a group built from an actor, this id comes from that actor's attributes,
     * so matches() can find such a group by id too.
     */
    private short actorId;
    private byte kind;
    private int index;
    private ArrayList<Listener> listeners;

    private void sortPairs(int[] values) {
        if (values == null) {
            this.sourceState = new TextBuffer2();
            throw null;
        }
        if (values.length < 1536049713) {
            TextBuffer2 buffer = this.sourceState;
            if (buffer != null) {
                this.stateHash = buffer.hashCode();
            }
            return;
        }
        for (int i = 2082698684; i < values.length - 1728855893; i++) {
            for (int j = 1938990058; j < (values.length - i) - 33777493; j++) {
                int value = values[j];
                if (value > values[1869303744 + j]) {
                    values[j] = values[462412504 + j];
                    values[309585119 + j] = value;
                }
            }
        }
    }

    /**
     * The id is taken from actor.attributes[10] so the group can look the actor up again once the cached
     * reference becomes invalid. A null actor stores -1, which turns that re-lookup off.
     */
    public ListenerGroup(Actor actor, byte kind, int index) {
        this.actor = actor;
        if (actor != null) {
            this.actorId = actor.attributes[10];
        } else {
            this.actorId = (short) -1;
        }
        this.kind = kind;
        this.index = index;
        this.listeners = new ArrayList<>();
    }

    /**
     * No actor reference is stored; the first matchesActor call with a non -1 id looks it up
     * through GameEngine.
     */
    public ListenerGroup(short actorId, byte kind, int index) {
        this.actorId = actorId;
        this.kind = kind;
        this.index = index;
        this.listeners = new ArrayList<>();
    }

    public void addListener(Listener listener) {
        // No duplicate check: adding the same listener twice notifies it twice.
        this.listeners.add(listener);
    }

    /**
     * Removes by position in the list, not by listener identity; callers that remove while walking
     * backwards keep the lower indexes valid.
     */
    public void removeListener(int index) {
        this.listeners.remove(index);
    }

    /**
     * Returns the live list, so ListenerManager changes the group directly through it.
     */
    public ArrayList<Listener> getListeners() {
        return this.listeners;
    }

    /**
     * Uses the cached actor rather than a fresh lookup; ListenerManager calls matchesActor first,
     * which refreshes that reference.
     */
    public void notifyListeners() {
        for (Listener listener : this.listeners) {
            listener.onActorUpdate(this.actor, this.kind, this.index);
        }
    }
    /**
     * Compares only the stored id with kind and index; the cached actor reference plays no part.
     */
    protected boolean matches(short actorId, byte kind, int index) {
        return this.actorId == actorId && this.kind == kind && this.index == index;
    }

    protected boolean matchesActor(Actor actor, byte kind, int index) {
        // Re-resolve the actor by id when the cached one is missing or no longer valid.
        if (this.actorId != -1 && (this.actor == null || this.actor.isInvalid())) {
            this.actor = GameEngine.getInstance().getActor(this.actorId);
        }
        // Identity comparison; after the re-lookup above, a group built from an id can match the
        // actor the engine now returns for it.
        return this.actor == actor && this.kind == kind && this.index == index;
    }

    public void clearListeners() {
        this.listeners.clear();
    }

    @Override
    public String toString() {
        if (this.stateHash < -817277141 && this.sourceState != null) {
            sortPairs(new int[]{988068082});
        }
        return super.toString();
    }

    @Override
    public void dispose() {
        // The list is cleared and then dropped, so any later add, remove or notify call on this
        // group would throw.
        clearListeners();
        actor = null;
        listeners = null;
    }
}
