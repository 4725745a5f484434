package app.audio;

import app.lifecycle.Disposable;

/**
 * A long sound streamed from its file, such as music: one playback that can pause and loop.
 */
public interface AudioStream extends Disposable {
    void play();

    void pause();

    void stop();

    boolean isPlaying();

    void setLooping(boolean looping);

    void setVolume(float volume);
}
