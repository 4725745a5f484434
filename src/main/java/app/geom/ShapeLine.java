package app.geom;

import app.gfx.Canvas;

/**
 * A shape a control draws over itself: type 0 a line from x, y to width, height that is value
 * pixels thick, 1 a rectangle outline, 2 a filled rectangle. Shapes with the same values are
 * equal.
 */
public class ShapeLine implements Cloneable
{
	/**
	 * Shared instance to set and compare against; store a clone of it, never it.
	 */
	public static final ShapeLine SCRATCH = new ShapeLine();
	private int type;
	private int x;
	private int y;
	private int width;
	private int height;
	private int value;
	private int color;

	public void set(int type, int x, int y, int width, int height, int value, int color)
	{
		this.type = type;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.value = value;
		this.color = color;
	}

	/**
	 * A thick line is drawn as parallel one-pixel lines side by side across its direction.
	 */
	public void draw(Canvas canvas)
	{
		canvas.setColor(color);
		if (type == 0)
		{
			int thickness = Math.max(1, value);
			boolean steep = Math.abs(height - y) > Math.abs(width - x);
			for (int i = 0; i < thickness; i++)
			{
				int offset = i - thickness / 2;
				int dx = steep ? offset : 0;
				int dy = steep ? 0 : offset;
				canvas.drawSegment(x + dx, y + dy, width + dx, height + dy);
			}
		}
		else if (type == 1)
		{
			// The engine canvas outlines a rectangle with drawLine and fills one with fillCircle.
			canvas.drawLine(x, y, width, height);
		}
		else if (type == 2)
		{
			canvas.fillCircle(x, y, width, height);
		}
	}

	@Override
	public ShapeLine clone()
	{
		try
		{
			return (ShapeLine) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new AssertionError(e);
		}
	}

	@Override
	public boolean equals(Object other)
	{
		if (!(other instanceof ShapeLine))
		{
			return false;
		}
		ShapeLine shape = (ShapeLine) other;
		return type == shape.type && x == shape.x && y == shape.y && width == shape.width && height == shape.height
				&& value == shape.value && color == shape.color;
	}

	@Override
	public int hashCode()
	{
		return ((((type * 31 + x) * 31 + y) * 31 + width) * 31 + height) * 31 + value + color;
	}
}
