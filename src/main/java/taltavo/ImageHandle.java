/*
 * Controls a media player's playback, looping, muting, video size and renderer, and reports its
 * state changes to a listener.
 */
package taltavo;

import app.render.Canvas2;
import app.lifecycle.Disposable;

public interface ImageHandle extends Disposable {
	void setPlayerState(MediaState state);

	void setVideoSize(int width, int height);

	void setRenderer(Canvas2 renderer);

	void setMuted(boolean muted);

	boolean isPrepared();

	ImageHandle.StateListener getStateListener();

	void close();

	void setStateListener(ImageHandle.StateListener listener);

	void setLooping(boolean looping);

	void reset();

	boolean isSamePlayer(ImageHandle player);

	void start();

	boolean isPlaying();

	boolean isPaused();

	/**
	 * Receives the new MediaState together with the handle whose state changed.
	 */
	public static interface StateListener {
		void onStateChanged(MediaState state, ImageHandle player);
	}
}
