package app.transition;

/**
 * The view of a running scene switch (a loading screen, say) that hears how far the new scene
 * has loaded.
 */
public interface TransitionHandle {
    void setProgress(int progress);
}
