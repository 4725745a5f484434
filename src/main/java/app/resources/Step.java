package app.resources;

/**
 * One step of an event page: resolveByte runs it for the level and answers 0 (go on), 1 (wait)
 * or 2 (stop), as LevelRunner.advance reads it.
 */
public abstract class Step extends ResourceNode {

    public abstract byte resolveByte(Level level);
}
