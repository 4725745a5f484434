package app.paint;

import app.animation.Animation;
import app.codec.Effect;
import app.codec.Font;
import app.gfx.Canvas;

/**
 * A UI painter that can also draw mirrored.
 */
public interface ActionPainter extends Font
{
	Animation paint(Canvas canvas, Effect effect, int x, int y, float scaleX, float scaleY, boolean flip);
}
