package app.transition;

/**
 * One stage of a scene switch; it runs with the switch's handle, its progress range and the id of
 * the scene being entered.
 */
public interface TransitionListener {
    void onTransition(TransitionHandle handle, float progress, float counter, int variant);
}
