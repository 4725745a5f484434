package app.codec;

import animation.AnimationBank;

/**
 * The play state that a notice (app.scene.Context2) and a view factory keep for one animation:
 * an Effect over the animation's bank, with the palette it is shown in.
 */
public class EffectState extends Effect {
    private short palette;

    public EffectState(AnimationBank bank) {
        super(bank);
    }

    public void setPalette(short palette) {
        this.palette = palette;
    }
}
