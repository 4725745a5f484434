package app.resources;

/**
 * What an event page needs from its runner (LevelRunner): the factory for its tasks and steps,
 * and the start of a level whose tasks matched.
 */
public interface Session {

    TaskProvider getRenderer();

    void startLevel(Level level);
}
