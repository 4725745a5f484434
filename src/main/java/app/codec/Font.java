package app.codec;

import animation.AnimationBank;
import app.animation.Animation;
import app.gfx.Canvas;

/**
 * A UI painter: something a control draws with an animation of its own, such as an item icon.
 */
public interface Font
{
	/**
	 * The animation store whose frames the painter draws.
	 */
	AnimationBank getTemplate();

	/**
	 * Draws at x, y with the play state the control keeps for this painter; returns the action
	 * drawn, or null.
	 */
	Animation paint(Canvas canvas, Effect effect, int x, int y, float scaleX, float scaleY);
}
