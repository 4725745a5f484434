package app.core;

/** Marks an actor that binds as an inactive (passive) one. */
public interface PassiveActor {
}
