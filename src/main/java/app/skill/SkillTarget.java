package app.skill;

import app.core.ActionContext;

/** A skill being cast: the context its effects are applied in. */
public interface SkillTarget extends ActionContext {

    short getPriority();

    short getRangeLimit();

    int getDuration();

    short getMaxValue();

    byte getKind();

    byte getLayer();

    /** The skill's area for a caster at the given position and facing. */
    app.geometry.Bounds computeTiming(int x, int y, short facing);

    short pickTargetA();

    short pickTargetB();

    short pickTargetC();

    short pickTargetD();
}
