/*
 * A codec that also builds an Animation from a canvas, effect state, position, scale and
 * horizontal flip.
 */
package app.core;

import app.animation.Animation;
import app.codec.Codec;
import app.codec.EffectState;
import app.render.Canvas2;

/**
 * 视图创建接口：根据画布与效果状态创建动画对象。
 */
public interface ViewFactory extends Codec {
    Animation createView(Canvas2 canvas, EffectState state, int x, int y, float scaleX, float scaleY, boolean hFlipped);
}
