package app.gfx;

import app.render.Canvas2;

/**
 * The drawing surface as the controls use it: the engine canvas plus translation and viewport
 * queries, a settable clip and anchored strings. Anchors combine horizontal
 * 1 centre, 4 left, 8 right with vertical 2 centre, 16 top, 32 bottom.
 */
public interface Canvas extends Canvas2
{
	int getTranslateX();

	int getTranslateY();

	void setClip(int x, int y, int width, int height);

	/**
	 * Draws a one-pixel line from x1, y1 to x2, y2 in the current colour.
	 */
	void drawSegment(int x1, int y1, int x2, int y2);

	int getViewportX();

	int getViewportY();

	int getViewportWidth();

	int getViewportHeight();

	void setViewport(int x, int y, int width, int height);

	/**
	 * Draws the string at the anchor point; width is the string's measured width.
	 */
	void drawString(String text, int x, int y, int width, int anchor);

	/**
	 * Draws the text inside the box from x, y, wrapping at its width; align is a control's
	 * text alignment.
	 */
	void drawText(String text, int x, int y, int width, int height, short align);

	/**
	 * Draws the string in color over a one-pixel outline in borderColor.
	 */
	void drawOutlinedString(String text, int x, int y, int width, int anchor, int borderColor, int color);
}
