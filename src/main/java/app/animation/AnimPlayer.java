package app.animation;

/**
 * What an actor plays (animation.AnimationEntry implements it): the scene loads an animation's
 * actions by its event flags, and a unit with no action loaded does not animate.
 */
public interface AnimPlayer {
    /** The number of actions that are loaded. */
    int getActiveCount();
}
