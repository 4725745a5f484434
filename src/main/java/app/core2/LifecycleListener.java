/*
 * Pause, resume and dispose callbacks, registered through Application's lifecycle listener
 * methods.
 */
package app.core2;

public interface LifecycleListener {
    public void pause ();
    public void resume ();
    public void dispose ();

}
