package app.animation2;

import app.lifecycle.Disposable;

/**
 * Animatable components are objects that contain animation data.
 */
public interface Animatable extends Disposable {

    /**
     * @return Animation data of this component
     */
    AnimationBase[] getAnimations();

    /**
     * Replaces the animation data of this component.
     *
     * @param animations Animation objects to use
     */
    void setAnimations(AnimationBase[] animations);

}
