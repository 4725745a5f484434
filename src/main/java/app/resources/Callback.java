/*
 * Parameterless hook that LevelRunner.startLevel invokes right after it resets its step position.
 */
package app.resources;

public interface Callback {
    void run();
}
