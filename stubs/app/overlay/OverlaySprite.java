package app.overlay;

import app.lifecycle.Disposable;
import app.render.Canvas2;

/**
 * Stand-in for the overlay layer of a sprite set or animation entry (layer modes 1 to 3): an
 * animated layer named by a group and a set under a directory, played at its own frame speed and
 * scale. The runtime that plays and draws such layers is not part of the project; this stand-in
 * keeps the layer's settings and draws nothing.
 */
public class OverlaySprite implements Disposable {
	private final String dir;
	private final String group;
	private final String set;
	private final float frameSpeed;
	private final float scale;
	private boolean loaded;

	public OverlaySprite(String dir, String group, String set, float frameSpeed, float scale) {
		this.dir = dir;
		this.group = group;
		this.set = set;
		this.frameSpeed = frameSpeed;
		this.scale = scale;
		this.loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public boolean isEnabled() {
		return loaded;
	}

	public float getFrameSpeed() {
		return frameSpeed;
	}

	public float getScale() {
		return scale;
	}

	/** Advances the layer's renderer to the given layer state. */
	public void update(OverlayRenderer renderer, int layer, float alpha, boolean flip) {
		renderer.setTime(renderer.getTime() + frameSpeed);
	}

	/** Draws the layer at x, y; the stand-in has no layer art to draw. */
	public void draw(Canvas2 g, OverlayRenderer renderer, int x, int y, boolean mirror, float xScale, float yScale,
			float alpha, byte frameOffset) {
	}

	@Override
	public void dispose() {
		loaded = false;
	}

	@Override
	public String toString() {
		return dir + group + "/" + set;
	}
}
