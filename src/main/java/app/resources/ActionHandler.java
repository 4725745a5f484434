/*
 * Callback interface that LevelRunner hands to each stage entry's tryApply call while it runs a
 * level.
 */
package app.resources;

public interface ActionHandler {
    boolean handle(int actionCode, Level level);
}
