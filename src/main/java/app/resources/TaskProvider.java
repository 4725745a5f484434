/*
 * Disposable lookup from integer ids to tasks and configs; LevelRunner.dispose disposes it.
 */
package app.resources;

public interface TaskProvider extends app.lifecycle.Disposable  {

    Task getTask(int taskId);
    AbstractConfig getLabel(int labelId);

}
