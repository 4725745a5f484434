package app.overlay;

/**
 * Part of the stand-in for the overlay layer runtime (see OverlaySprite): the playing state of
 * one overlay layer, its time and opacity.
 */
public class OverlayRenderer {
	private final OverlaySprite sprite;
	private float time;
	private int opacity = 255;
	private boolean running;

	public OverlayRenderer(OverlaySprite sprite) {
		this.sprite = sprite;
	}

	public void start() {
		running = true;
		time = 0.0F;
	}

	public void release() {
		running = false;
	}

	public boolean isRunning() {
		return running;
	}

	public void setTime(float time) {
		this.time = time;
	}

	public float getTime() {
		return time;
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	public int getOpacity() {
		return opacity;
	}

	public OverlaySprite getSprite() {
		return sprite;
	}
}
