package com.badlogic.gdx.backends.android;

import java.util.ArrayList;
import java.util.List;

import app.audio.AudioSession;
import app.audio.AudioStream;
import app.core2.Audio;
import app.core2.FileResolver;
import app.files.AudioHandle;

/**
 * Stand-in for the device's audio output (a device, not rebuilt here): it opens only files that
 * exist, as a device does, and its clips and streams keep their playing, looping and volume state
 * and make no sound. The live ones are listed until disposed.
 */
public class AndroidAudio implements Audio, FileResolver {
    public final List<SilentClip> clips = new ArrayList<SilentClip>();
    public final List<SilentStream> streams = new ArrayList<SilentStream>();

    private static String open(AudioHandle handle) {
        if (!handle.exists2()) {
            throw new IllegalArgumentException("No audio file: " + handle.getPath());
        }
        return handle.getPath();
    }

    @Override
    public AudioSession resolveInternalFileHandle(AudioHandle handle) {
        SilentClip clip = new SilentClip(open(handle));
        clips.add(clip);
        return clip;
    }

    @Override
    public AudioStream resolveFileHandle(AudioHandle handle) {
        SilentStream stream = new SilentStream(open(handle));
        streams.add(stream);
        return stream;
    }

    /** A clip: each play or loop starts an instance, counted in plays. */
    public class SilentClip implements AudioSession {
        public final String path;
        public int plays;
        public float volume = 1;
        private long nextId = 1;

        SilentClip(String path) {
            this.path = path;
        }

        @Override
        public long play(float volume) {
            plays++;
            this.volume = volume;
            return nextId++;
        }

        @Override
        public long loop(float volume) {
            return play(volume);
        }

        @Override
        public void stop(long id) {
        }

        @Override
        public void setVolume(long id, float volume) {
            this.volume = volume;
        }

        @Override
        public void dispose() {
            clips.remove(this);
        }
    }

    /** A stream: one playback that pauses, stops and loops. */
    public class SilentStream implements AudioStream {
        public final String path;
        public boolean looping;
        public float volume = 1;
        private boolean playing;

        SilentStream(String path) {
            this.path = path;
        }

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
            streams.remove(this);
        }
    }
}
