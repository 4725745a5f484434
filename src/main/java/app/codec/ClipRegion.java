package app.codec;

import app.geometry.Bounds;
import app.gfx.Canvas;
import app.lifecycle.Disposable;
import app.render.Canvas2;

/**
 * What a control paints into: the canvas and the clip rectangle, in the coordinates the control
 * paints in.
 */
public class ClipRegion implements Disposable
{
	private Canvas2 graphics;
	private Bounds clip = new Bounds();

	/**
	 * The controls draw through the fuller canvas interface, which the engine's canvas implements.
	 */
	public Canvas getGraphics()
	{
		return (Canvas) graphics;
	}

	public void setGraphics(Canvas2 graphics)
	{
		this.graphics = graphics;
	}

	public Bounds getClip()
	{
		return clip;
	}

	public void setClip(int x, int y, int width, int height)
	{
		clip.x = x;
		clip.y = y;
		clip.width = width;
		clip.height = height;
	}

	@Override
	public void dispose()
	{
		graphics = null;
	}
}
