/*
 * Describes what a running application offers the rest of the program: lifecycle hooks, deferred
 * work through posted runnables, networking, tagged logging and a report of the platform it runs
 * on.
 */
package app.core2;

public interface Application {
    enum PlatformType {
        Android, Desktop, HeadlessDesktop, Applet, WebGL, iOS
    }

    public void addLifecycleListener(LifecycleListener listener);

    public void removeLifecycleListener(LifecycleListener listener);
    public ApplicationListener getApplicationListener();
    public void postRunnable(Runnable runnable);
    public void exit ();
    public NetApi getNet();

    public void debug(String tag, String message);

    public void log(String tag, String message);
    public Application.PlatformType getType();
}
