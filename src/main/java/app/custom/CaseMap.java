package app.custom;

import animation.AnimationBank;
import app.animation2.AnimationBase;
import app.engine.GameEngine;

/**
 * Engine add-in that hands out the animation banks that the scene, the forms and the game data
 * load their animations through; the others receive it through onEvent.
 */
public class CaseMap extends AnimationBase {

    @Override
    public void setCallback(GameEngine engine) {
        super.register(this);
    }

    /** A bank reading the animation set at the given path. */
    public AnimationBank createAnimator(String path) {
        return new AnimationBank(path);
    }

    @Override
    public void dispose() {
        release();
    }
}
