package app.overlay;

/**
 * Part of the stand-in for the overlay layer runtime (see OverlaySprite): drives an overlay
 * layer's renderer: moves its time on, seeks, and fades it in or out.
 */
public class OverlayAnimator {
	private OverlaySprite sprite;
	private float time;
	private float fade;

	public OverlayAnimator(OverlaySprite sprite) {
		this.sprite = sprite;
	}

	public void update(OverlayRenderer renderer, float elapsed, boolean masked) {
		time = elapsed;
		if (renderer != null && !masked) {
			renderer.setTime(time);
			renderer.setOpacity((int) (255 * (1.0F - fade)));
		}
	}

	public void seek(int t, boolean relative) {
		time = relative ? time + t : t;
	}

	public void setFade(float fade) {
		this.fade = fade;
	}

	/** True once the layer is loaded and, when asked, fully faded in. */
	public boolean isReady(boolean visible) {
		return sprite != null && sprite.isLoaded() && (!visible || fade == 0.0F);
	}

	public void reset() {
		time = 0.0F;
		fade = 0.0F;
	}

	public void release() {
		sprite = null;
	}
}
