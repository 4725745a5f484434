package app.core;

/** An actor whose drawn state a script can mark dirty. */
public interface ActiveActor {
    void setStateDirty();
}
