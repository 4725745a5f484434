package com.badlogic.gdx.backends.android;

import app.audio.AudioSession;
import app.audio.AudioStream;
import app.core2.Audio;
import app.core2.FileResolver;
import app.files.AudioHandle;

/**
 * Stand-in for the device's audio output (a device, not rebuilt here): clips and streams keep
 * their playing, looping and volume state and make no sound.
 */
class AndroidAudio implements Audio, FileResolver {
    @Override
    public AudioSession resolveInternalFileHandle(AudioHandle handle) {
        return new SilentClip();
    }

    @Override
    public AudioStream resolveFileHandle(AudioHandle handle) {
        return new SilentStream();
    }

    private static class SilentClip implements AudioSession {
        private long nextId = 1;

        @Override
        public long play(float volume) {
            return nextId++;
        }

        @Override
        public long loop(float volume) {
            return nextId++;
        }

        @Override
        public void stop(long id) {
        }

        @Override
        public void setVolume(long id, float volume) {
        }

        @Override
        public void dispose() {
        }
    }

    private static class SilentStream implements AudioStream {
        private boolean playing;
        private boolean looping;
        private float volume = 1;

        @Override
        public void play() {
            playing = true;
        }

        @Override
        public void pause() {
            playing = false;
        }

        @Override
        public void stop() {
            playing = false;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void setLooping(boolean looping) {
            this.looping = looping;
        }

        @Override
        public void setVolume(float volume) {
            this.volume = volume;
        }

        @Override
        public void dispose() {
            playing = false;
        }
    }
}
