package app.audio;

import app.lifecycle.Disposable;

/**
 * A short sound held in memory. Each play or loop starts an instance and returns its id, which
 * stop and setVolume take.
 */
public interface AudioSession extends Disposable {
    long play(float volume);

    long loop(float volume);

    void stop(long id);

    void setVolume(long id, float volume);
}
